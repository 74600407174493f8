/*
 * Second button listener RechargeHandler gives the WeChat error dialog; its onClick has an empty
 * body, so the click runs no code of its own.
 */
package com.selvevex.selvevex.ui;

import android.content.DialogInterface;

class RechargeWechatErrorNoopListener implements DialogInterface.OnClickListener {
    final RechargeHandler activity;

    RechargeWechatErrorNoopListener(RechargeHandler activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
