/*
 * Dialog button handler that opens MyWalletActivity, reaching the activity through the handler's
 * pager, and then cancels the dialog.
 */
package com.selvevex.selvevex.viewpager;

import android.content.DialogInterface;
import android.content.Intent;

import com.selvevex.selvevex.ui.MyWalletActivity;

class RechargeDialogListener implements DialogInterface.OnClickListener {
    final HomeMessageHandler handler;

    RechargeDialogListener(HomeMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent4Wallet = new Intent(handler.pager.activity, MyWalletActivity.class);
        // The new-task flag is set the same way WalletClickListener sets it for the same screen.
        intent4Wallet.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        handler.pager.activity.startActivity(intent4Wallet);
        dialog.cancel();
    }
}
