/*
 * Focus listener for the dialog's code field. It asks the dialog window to keep the soft keyboard
 * visible.
 */
package com.selvevex.selvevex.common.support;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

final class SoftInputFocusListener implements View.OnFocusChangeListener {

    final Dialog dialog;

    SoftInputFocusListener(Dialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Losing focus changes nothing, so the mode stays set after its first change.
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
