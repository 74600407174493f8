/*
 * Takes a time picker choice and writes only the preformatted selectedTime into BookParkActivity's
 * mTimeTV. The separate year-to-minute values are ignored.
 */
package com.selvevex.selvevex.ui.book;

import com.selvevex.selvevex.common.view.pickerview.view.TimePickerView;

class PickerTimeListener implements TimePickerView.TimePickerListener {

    final BookParkActivity activity;

    PickerTimeListener(BookParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(int year, int month, int day, int hour, int minute, String selectedTime) {
        activity.mTimeTV.setText(selectedTime);
    }
}
