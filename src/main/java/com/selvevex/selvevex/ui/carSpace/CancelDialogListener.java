/*
 * Button handler for MyCarSpaceActivity's confirmation dialogs that only dismisses the dialog,
 * sending no request and leaving the list untouched.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.content.DialogInterface;

 class CancelDialogListener implements DialogInterface.OnClickListener {
    final MyCarSpaceActivity activity;

    CancelDialogListener(MyCarSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
