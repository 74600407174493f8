/*
 * Closes the dialog whose button was pressed, then turns on Bluetooth through the adapter held by
 * the main activity, which it reaches through the given controller.
 */
package com.selvevex.selvevex.viewpager;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final HomeBannerController pager;

    DialogDismissListener(HomeBannerController pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        pager.mainActivity.bluetoothAdapter.enable();
    }
}
