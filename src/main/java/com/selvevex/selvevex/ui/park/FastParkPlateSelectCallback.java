/*
 * Picker callback that writes the value chosen in NumberPickerDialog into the fast-park screen's
 * plateNum text view.
 */
package com.selvevex.selvevex.ui.park;

import com.selvevex.selvevex.ui.carSpace.fragment.NumberPickerDialog;

class FastParkPlateSelectCallback implements NumberPickerDialog.PickerCallback {
  final FastParkActivity activity;

  FastParkPlateSelectCallback(FastParkActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onValueSelected(String value) {
    this.activity.plateNum.setText(value);
  }
}
