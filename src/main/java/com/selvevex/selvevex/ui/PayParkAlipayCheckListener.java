/*
 * Makes Alipay the single selected payment option on PayParkActivity by checking its box and
 * clearing the WeChat and wallet boxes.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

class PayParkAlipayCheckListener implements View.OnClickListener {
    final PayParkActivity activity;

    PayParkAlipayCheckListener(PayParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click on an already checked box changes nothing, so it cannot be unchecked this way.
        if (!activity.aliCheckBox.isChecked()) {
            activity.aliCheckBox.setChecked(true);
            activity.wxCheckBox.setChecked(false);
            activity.walletCheckBox.setChecked(false);
        }
    }
}
