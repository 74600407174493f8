/*
 * Shows a parking payment screen. onCreate reads the car number, amount, record id and pay type
 * from the launching intent's extras, creates the two payment service objects, and then calls
 * initViews to inflate the layout and fill in the car and amount text. Each click target gets its
 * own listener class constructed with this activity, which lets those classes reach its
 * package-visible fields, such as the checkboxes, recordId and payType. The handler and
 * payCallback fields are also built from this activity, during construction and before onCreate
 * runs.
 */
package com.selvevex.selvevex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calnevan.pay.CalnevanPayListener;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.datatransfer.service.AlipayService;
import com.selvevex.selvevex.datatransfer.service.WechatPayService;

public class PayParkActivity extends BaseActivity {
    String carNumber, money, recordId, payType;
    private TextView carText, moneyText;
    CheckBox aliCheckBox, wxCheckBox, walletCheckBox;
    private WechatPayService payManager;
    private AlipayService walletService;
    private ImageButton backButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle. Any of the four keys that is missing simply leaves its field null.
        Bundle bundle = getIntent().getExtras();
        carNumber = bundle.getString("carnumber");
        money = bundle.getString("money");
        recordId = bundle.getString("recordId");
        payType = bundle.getString("payType");
        // Both services exist before initViews attaches listeners, so no click can find them
        // unset.
        payManager = new WechatPayService();
        walletService = new AlipayService();
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_parking_pay1);
        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
        carText = (TextView) findViewById(R.id.tv_car);
        carText.setText(carNumber);
        moneyText = (TextView) findViewById(R.id.tv_money);
        moneyText.setText(money + "");
        aliCheckBox = (CheckBox) findViewById(R.id.cb_ali);
        wxCheckBox = (CheckBox) findViewById(R.id.cb_wx);
        walletCheckBox = (CheckBox) findViewById(R.id.cb_my);
        backButton = (ImageButton) findViewById(com.selvevex.selvevex.R.id.img_bnt_id);
        // The header image button gets PayParkSubmitListener. Below it, the three payment rows,
        // not the checkboxes inside them, each get their own selection listener.
        backButton.setOnClickListener(new PayParkSubmitListener(this));
        findViewById(R.id.alipay_view).setOnClickListener(new PayParkAlipayCheckListener(this));
        findViewById(R.id.wxPay_view).setOnClickListener(new PayParkWechatCheckListener(this));
        findViewById(R.id.ivWalletPay_view).setOnClickListener(new PayParkWalletCheckListener(this));
    }

    /**
     * Field initializers run during construction, so handler and payCallback exist before onCreate
     * and each keeps a reference to this activity for as long as it lives.
     */
    Handler handler = new PayParkHandler(this);
    CalnevanPayListener payCallback = new PayParkPayCallback(this);
}
