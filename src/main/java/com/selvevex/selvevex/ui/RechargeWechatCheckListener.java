/*
 * Checks WeChat and unchecks Alipay on RechargeActivity so RechargeSubmitListener sends the
 * recharge through payManager.payAsync.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

/**
 * 微信支付数值框
 */
class RechargeWechatCheckListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeWechatCheckListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click on an already checked box changes nothing.
        if (!activity.wxCheckBox.isChecked()) {
            activity.wxCheckBox.setChecked(true);
            activity.aliCheckBox.setChecked(false);
        }
    }
}
