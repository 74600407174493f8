/*
 * Makes the wallet the only checked payment option on PayParkActivity, clearing Alipay and WeChat,
 * so PayParkSubmitListener sends the wallet request.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

class PayParkWalletCheckListener implements View.OnClickListener {
    final PayParkActivity activity;

    PayParkWalletCheckListener(PayParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click on an already checked wallet box leaves it checked.
        if (!activity.walletCheckBox.isChecked()) {
            activity.walletCheckBox.setChecked(true);
            activity.aliCheckBox.setChecked(false);
            activity.wxCheckBox.setChecked(false);
        }
    }
}
