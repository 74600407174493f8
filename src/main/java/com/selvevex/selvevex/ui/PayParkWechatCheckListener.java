/*
 * Selects WeChat as the sole payment option on the parking payment screen by clearing the Alipay
 * and wallet boxes before checking WeChat.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

/**
 * 微信支付数值框
 */
class PayParkWechatCheckListener implements View.OnClickListener {
    final PayParkActivity activity;

    PayParkWechatCheckListener(PayParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing changes when WeChat is already checked, so a second click cannot leave all three
        // boxes empty.
        if (!activity.wxCheckBox.isChecked()) {
            activity.aliCheckBox.setChecked(false);
            activity.walletCheckBox.setChecked(false);
            activity.wxCheckBox.setChecked(true);
        }
    }
}
