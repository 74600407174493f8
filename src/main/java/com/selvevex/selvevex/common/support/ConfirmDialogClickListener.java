/*
 * Confirm handler for the tip dialog. It signals confirmation by passing two empty strings to the
 * callback, which is called without a null check, and then dismisses the dialog.
 */
package com.selvevex.selvevex.common.support;

import android.app.Dialog;
import android.view.View;

import com.selvevex.selvevex.common.listener.StringPairCallback;

final class ConfirmDialogClickListener implements View.OnClickListener {

    final StringPairCallback stringPairCallback;
    final Dialog dialog;

    ConfirmDialogClickListener(StringPairCallback stringPairCallback, Dialog dialog) {

        this.stringPairCallback = stringPairCallback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        stringPairCallback.accept("", "");
        dialog.dismiss();
    }
}
