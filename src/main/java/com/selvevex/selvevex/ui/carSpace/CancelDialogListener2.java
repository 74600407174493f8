package com.selvevex.selvevex.ui.carSpace;

import android.content.DialogInterface;

 class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final MyCarSpaceActivity activity;

    CancelDialogListener2(MyCarSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
