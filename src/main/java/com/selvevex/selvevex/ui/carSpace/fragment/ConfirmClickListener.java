/*
 * Handles NumberPickerDialog's positive button by converting the picker's current selection to a
 * String and passing it to the dialog's callback.
 */
package com.selvevex.selvevex.ui.carSpace.fragment;

import android.content.DialogInterface;

import com.selvevex.selvevex.common.view.PickerView;

class ConfirmClickListener implements DialogInterface.OnClickListener {


    final NumberPickerDialog fragment;
    final PickerView picker;

    ConfirmClickListener(NumberPickerDialog fragment,PickerView picker) {
        this.fragment = fragment;
        this.picker = picker;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback field is read directly, so setCallback must have been called before the
        // user can press OK.
        fragment.callback.onValueSelected(picker.getsSelect()+"");
    }
}
