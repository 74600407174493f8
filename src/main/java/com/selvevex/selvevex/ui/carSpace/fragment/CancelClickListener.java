/*
 * Cancels the picker dialog when its negative button is pressed, reaching that dialog through the
 * owning NumberPickerDialog fragment.
 */
package com.selvevex.selvevex.ui.carSpace.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final NumberPickerDialog fragment;

    CancelClickListener(NumberPickerDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.getDialog().cancel();
    }
}
