/*
 * Takes the value chosen in NumberPickerDialog, stores it in the activity's photoCacheName field
 * and shows it in floor_tv, so field and label match after each pick.
 */
package com.selvevex.selvevex.ui.carSpace;

import com.selvevex.selvevex.ui.carSpace.fragment.NumberPickerDialog;

class FloorSelectListener implements NumberPickerDialog.PickerCallback {
    final AddCarSpaceActivity activity;

    FloorSelectListener(AddCarSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(final String value) {
        activity.photoCacheName = value;
        activity.floor_tv.setText(activity.photoCacheName);
    }
}
