/*
 * Implements the same top-up screen as RechargeActivity, with the same layout and view ids. Every
 * click target is wired to its own Recharge1-prefixed listener class, and a CalnevanPayListener
 * callback field is added. onCreate has to run initViews before attaching the decimal filter,
 * because moneyInput is only assigned there. Listeners reach the amount field, the checkboxes and
 * pendingAmount through package-visible fields, while the two services are private here.
 */
package com.selvevex.selvevex.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.calnevan.pay.CalnevanPayListener;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.DecimalKeyListener;
import com.selvevex.selvevex.datatransfer.service.AlipayService;
import com.selvevex.selvevex.datatransfer.service.WechatPayService;

public class RechargeActivity1 extends BaseActivity {
    EditText moneyInput;
    Button btn50, btn100, btn200, btn500;
    CheckBox aliCheckBox, wxCheckBox;
    String pendingAmount;
    /**
     * These are private, unlike in RechargeActivity, so the listener classes cannot read these
     * services directly through the field.
     */
    private WechatPayService payManager;
    private AlipayService walletService;
    private ImageButton backButton;
    /**
     * payCallback and handler are field initializers, so both are created during construction,
     * before onCreate, and each holds this activity.
     */
    CalnevanPayListener payCallback = new Recharge1PayCallback(this);
    @SuppressLint("HandlerLeak")
    Handler handler = new Recharge1Handler(this);
    /**
     * This is a different static field from RechargeActivity.rechargeTip, so setting one leaves
     * the other unchanged.
     */
    public static String rechargeTip = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The array replaces any filters set in the layout, leaving DecimalKeyListener as the
        // amount field's only filter.
        moneyInput.setFilters(new InputFilter[]{new DecimalKeyListener()});
        payManager = new WechatPayService();
        walletService = new AlipayService();
    }

    private void initViews() {
        setContentView(R.layout.activity_top_up1);
        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
        moneyInput = (EditText) findViewById(R.id.et_money);
        btn50 = (Button) findViewById(R.id.btn_50);
        btn100 = (Button) findViewById(R.id.btn_100);
        btn200 = (Button) findViewById(R.id.btn_200);
        btn500 = (Button) findViewById(R.id.btn_500);
        aliCheckBox = (CheckBox) findViewById(R.id.cb_ali);
        wxCheckBox = (CheckBox) findViewById(R.id.cb_wx);
        backButton = (ImageButton) findViewById(com.selvevex.selvevex.R.id.img_bnt_id);
        backButton.setOnClickListener(new Recharge1SubmitListener(this));
        findViewById(R.id.alipay_view).setOnClickListener(new Recharge1AlipayCheckListener(this));
        findViewById(R.id.wxPay_view).setOnClickListener(new Recharge1WechatCheckListener(this));
        btn50.setOnClickListener(new Recharge1Amount50Listener(this));
        btn100.setOnClickListener(new Recharge1Amount100Listener(this));
        btn200.setOnClickListener(new Recharge1Amount200Listener(this));
        btn500.setOnClickListener(new Recharge1Amount500Listener(this));
    }
}
