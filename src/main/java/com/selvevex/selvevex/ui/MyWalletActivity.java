/*
 * Shows the wallet: each onResume shows a loading indicator and requests the remaining balance
 * with a handler bound to this activity, while clicks open recharge, withdrawal or the withdrawal
 * record page.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.service.UserApi;
import com.selvevex.selvevex.ui.money.GetCashActivity;
import com.selvevex.selvevex.ui.web.WebViewActivity;

/**
 * 我的钱包
 *
 */
public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.tv_remain)
    TextView tvRemain;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_income)
    TextView tvIncome;

    Handler balanceHandler = new WalletBalanceHandler(this);


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        ActionBarHelper.setupWalletActionBar(this,
                getSupportActionBar()
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the balance current after returning from recharge or
        // withdrawal.
        loadWallet();
    }

    public void loadWallet(){
        showLoading();
        UserApi.getRemainingBalance(balanceHandler);
    }

    /**
     * The no-argument overload serves only the recharge view; the View overload below serves the
     * two cash views.
     */
    @OnClick(R.id.recharge)
    public void onViewClicked() {
        startActivity(new Intent(this, RechargeActivity1.class));
    }

    @OnClick({R.id.cash_get, R.id.cash_get_record})
    public void onViewClicked(View view) {
        // Ids other than the two bound ones fall through and do nothing.
        switch (view.getId()) {
            case R.id.cash_get://提现
                startActivity(new Intent(this, GetCashActivity.class));
                break;
            case R.id.cash_get_record://提现记录
                Intent intent = new Intent(this, WebViewActivity.class);
                // The record page address is staticUrl with /record appended, passed under
                // PARAM_KEY1.
                intent.putExtra("PARAM_KEY1", UrlConfig.staticUrl+"/record");
                startActivity(intent);
                break;
        }
    }
}
