/*
 * Callback of the number picker that writes the chosen value into the booking screen's car-number
 * field.
 */
package com.selvevex.selvevex.ui.book;

import com.selvevex.selvevex.ui.carSpace.fragment.NumberPickerDialog;

class CarNumberPickListener implements NumberPickerDialog.PickerCallback {
    final BookShareParkActivity activity;

    CarNumberPickListener(BookShareParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(String val) {
        // The value is shown exactly as the picker gives it, with no checks here.
        activity.carNum.setText(val);
    }
}
