/*
 * Dialog button listener that only dismisses the dialog; the button pressed and the stored
 * activity are not used.
 */
package com.selvevex.selvevex;

import android.content.DialogInterface;

class HomeDialogCloseListener implements DialogInterface.OnClickListener {

    final HomeActivity homeActivity;

    HomeDialogCloseListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
