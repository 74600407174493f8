/*
 * Dialog button handler whose click just cancels the dialog, whichever button was pressed.
 */
package com.selvevex.selvevex.viewpager;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final HomeMessageHandler handler;

    CancelDialogListener(HomeMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
