/*
 * Second button listener RechargeHandler gives the Alipay error dialog; its onClick has an empty
 * body, so the click runs no code of its own.
 */
package com.selvevex.selvevex.ui;

import android.content.DialogInterface;

class RechargeAlipayErrorNoopListener implements DialogInterface.OnClickListener {
    final RechargeHandler activity;

    RechargeAlipayErrorNoopListener(RechargeHandler activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
