/*
 * Dialog button listener that RechargeHandler passes to the WeChat error dialog for message 304;
 * its click cancels that dialog.
 */
package com.selvevex.selvevex.ui;

import android.content.DialogInterface;

class RechargeWechatErrorCancelListener implements DialogInterface.OnClickListener {
    final RechargeHandler activity;

    RechargeWechatErrorCancelListener(RechargeHandler activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
