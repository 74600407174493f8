/*
 * Shows the outcome of a payment. onCreate reads a result flag, the time, the payment way and the
 * amount from the intent extras, and then initViews uses the flag to pick a success or failure
 * icon and the matching back-button listener. Both branches fill the same text views with the same
 * values; only the icon and the listener differ. Unlike the other screens here, it extends
 * AppCompatActivity directly rather than BaseActivity.
 */
package com.selvevex.selvevex.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.support.ActionBarHelper;

public class RechargeSuccessActivity extends AppCompatActivity {
    private int payResult;
    private ImageButton backButton;
    private ImageView statusIcon;
    private TextView payHintText, orderNumText, payStyleText, payTimeText, payMoneyText;
    private String payTime, payWay, payMoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent has no extras, so the caller must always supply a
        // bundle.
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the key is absent, so a missing flag takes the failure branch
        // below.
        payResult = bundle.getInt("yes");
        payTime = bundle.getString("time");
        payWay = bundle.getString("paytype");
        payMoney = bundle.getString("money");
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_top_up2);
        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
        statusIcon = (ImageView) findViewById(R.id.iv_pay);
        payHintText = (TextView) findViewById(R.id.tv_pay);
        orderNumText = (TextView) findViewById(R.id.tv_ordernum);
        payStyleText = (TextView) findViewById(R.id.tv_pay_style);
        payTimeText = (TextView) findViewById(R.id.tv_pay_time);
        payMoneyText = (TextView) findViewById(R.id.tv_pay_money);
        backButton = (ImageButton) findViewById(R.id.img_bnt_id);
        // Only the values 1 and 0 are handled. Any other value leaves the icon and texts as the
        // layout defines them and gives the back button no listener.
        if (payResult == 1) {
            statusIcon.setImageResource(R.mipmap.hint_success);
            payHintText.setText("");
            orderNumText.setText("");
            payStyleText.setText(payWay);
            payTimeText.setText(payTime);
            payMoneyText.setText(payMoney);
            // On success the back button gets RechargeSuccessHomeListener; on failure it gets
            // RechargeSuccessCloseListener instead.
            backButton.setOnClickListener(new RechargeSuccessHomeListener(this));
        }
        if (payResult == 0) {
            statusIcon.setImageResource(R.mipmap.hint_fail);
            payHintText.setText("");
            orderNumText.setText("");
            payStyleText.setText(payWay);
            payTimeText.setText(payTime);
            payMoneyText.setText(payMoney);
            backButton.setOnClickListener(new RechargeSuccessCloseListener(this));
        }
    }
}
