/*
 * Checks the Alipay box and unchecks WeChat on RechargeActivity1, so Recharge1SubmitListener sends
 * the order through the alipay channel.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

class Recharge1AlipayCheckListener implements View.OnClickListener {
    final RechargeActivity1 activity;

    Recharge1AlipayCheckListener(RechargeActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks on the already checked box are ignored.
        if (!activity.aliCheckBox.isChecked()) {
            activity.aliCheckBox.setChecked(true);
            activity.wxCheckBox.setChecked(false);
        }
    }
}
