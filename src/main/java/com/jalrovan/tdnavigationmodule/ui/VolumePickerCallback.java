/*
 * Receives the value chosen in the number picker and writes it into the listener's text view. The
 * confirm listener later reads that text as the plate.
 */
package com.jalrovan.tdnavigationmodule.ui;

import com.selvevex.selvevex.ui.carSpace.fragment.NumberPickerDialog;

class VolumePickerCallback implements NumberPickerDialog.PickerCallback {
  final VolumePickerClickListener clickListener;

  VolumePickerCallback(VolumePickerClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onValueSelected(String value) {
    this.clickListener.textView.setText(value);
  }
}
