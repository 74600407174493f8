/*
 * Checks Alipay and unchecks WeChat on RechargeActivity, so RechargeSubmitListener routes the
 * recharge through walletService.payAsync.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

class RechargeAlipayCheckListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeAlipayCheckListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks on an already checked box are ignored.
        if (!activity.aliCheckBox.isChecked()) {
            activity.aliCheckBox.setChecked(true);
            activity.wxCheckBox.setChecked(false);
        }
    }
}
