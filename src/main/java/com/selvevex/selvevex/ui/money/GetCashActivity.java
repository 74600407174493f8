/*
 * Takes a withdrawal amount and a payout channel picked with two check boxes, then shows the
 * loading indicator and sends the request through UserApi. GetCashHandler receives the reply on
 * handler, hides the indicator and ends the screen on success.
 */
package com.selvevex.selvevex.ui.money;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.datatransfer.service.UserApi;

/**
 * 提现: withdraws the given amount of the wallet to WeChat or Alipay.
 */
public class GetCashActivity extends BaseActivity implements View.OnClickListener {

    EditText moneyInput;
    CheckBox aliCheckBox, wxCheckBox;
    Handler handler = new GetCashHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_cash);
        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
        moneyInput = (EditText) findViewById(R.id.et_money);
        aliCheckBox = (CheckBox) findViewById(R.id.cb_ali);
        wxCheckBox = (CheckBox) findViewById(R.id.cb_wx);
        findViewById(R.id.img_bnt_id).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String money = moneyInput.getText().toString();
        // The amount is only tested for emptiness, not parsed or range-checked here, so spaces
        // count as an amount; at least one box must be checked.
        if (money.isEmpty() || (!aliCheckBox.isChecked() && !wxCheckBox.isChecked())) {
            showToast(getString(R.string.done_fail));
            return;
        }
        showLoading();
        // With both boxes checked the wx branch wins; alipay is sent only when wx is unchecked.
        UserApi.withdraw(handler, money, wxCheckBox.isChecked() ? "wx" : "alipay");
    }
}
