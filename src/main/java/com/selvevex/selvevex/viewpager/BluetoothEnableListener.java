/*
 * Dialog button callback for HomePager1 that closes the dialog, then asks the activity's Bluetooth
 * adapter to turn Bluetooth on.
 */
package com.selvevex.selvevex.viewpager;

import android.content.DialogInterface;

class BluetoothEnableListener implements DialogInterface.OnClickListener {
    final HomePager1 pager;

    BluetoothEnableListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        pager.activity.bluetoothAdapter.enable();
    }
}
