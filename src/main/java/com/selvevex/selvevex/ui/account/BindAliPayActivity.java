/*
 * Shows a form with a name field and an account field and checks both when the submit button is
 * pressed. ButterKnife.bind in onCreate fills the view fields and hooks up the click, so the
 * fields are null before that call.
 */
package com.selvevex.selvevex.ui.account;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 绑定支付宝账号界面
 *
 */
public class BindAliPayActivity extends BaseActivity {

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.account)
    EditText account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ali_pay);
        ActionBarHelper.setupActionBarWithTitle(this, getSupportActionBar(), "");
        ButterKnife.bind(this);
    }

    @OnClick(R.id.ibt_login)
    public void onViewClicked() {
        // Account is checked before name, so when both are empty only the account prompt appears.
        // StringUtils.isEmpty treats a null or zero-length Editable as empty.
        if (StringUtils.isEmpty(account.getText())) {
            showToast("");
        } else if (StringUtils.isEmpty(name.getText())) {
            showToast("");
        }
    }
}
