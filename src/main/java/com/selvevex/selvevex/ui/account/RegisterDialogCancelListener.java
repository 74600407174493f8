/*
 * Cancels the registration success dialog when this listener fires, leaving the user on
 * RegisterActivity instead of going to HomeActivity.
 */
package com.selvevex.selvevex.ui.account;

import android.content.DialogInterface;

class RegisterDialogCancelListener implements DialogInterface.OnClickListener {
    final RegisterHandler holder;

    RegisterDialogCancelListener(RegisterHandler holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
