/*
 * Dialog button listener that RechargeHandler passes to the Alipay error dialog for message 303;
 * its click cancels that dialog.
 */
package com.selvevex.selvevex.ui;

import android.content.DialogInterface;

class RechargeAlipayErrorCancelListener implements DialogInterface.OnClickListener {
    final RechargeHandler activity;

    RechargeAlipayErrorCancelListener(RechargeHandler activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
