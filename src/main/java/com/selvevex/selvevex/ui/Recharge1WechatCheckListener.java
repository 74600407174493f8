/*
 * Checks WeChat and unchecks Alipay on RechargeActivity1 so the submit listener creates a "wx"
 * order.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

/**
 * 微信支付数值框
 */
class Recharge1WechatCheckListener implements View.OnClickListener {
    final RechargeActivity1 activity;

    Recharge1WechatCheckListener(RechargeActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click on the box that is already checked changes nothing.
        if (!activity.wxCheckBox.isChecked()) {
            activity.wxCheckBox.setChecked(true);
            activity.aliCheckBox.setChecked(false);
        }
    }
}
