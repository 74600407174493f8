/*
 * Puts the value chosen in a NumberPickerDialog straight into BookParkActivity's carNum view, with
 * no checking or conversion.
 */
package com.selvevex.selvevex.ui.book;

import com.selvevex.selvevex.ui.carSpace.fragment.NumberPickerDialog;

class CarNumListener implements NumberPickerDialog.PickerCallback {

    final BookParkActivity activity;


    CarNumListener(BookParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(String value) {
        activity.carNum.setText(value);
    }
}
