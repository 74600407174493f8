/*
 * Opens a picker dialog listing the activity's plate numbers, starting at index 0. The chosen
 * value is written into the given text view through VolumePickerCallback.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvevex.selvevex.ui.carSpace.fragment.NumberPickerDialog;

class VolumePickerClickListener implements View.OnClickListener {
  final TDMapViewActivity activity;
  final TextView textView;
  
  VolumePickerClickListener(TDMapViewActivity activity, TextView textView) {
    this.activity = activity;
    this.textView = textView;
  }

  @Override
  public void onClick(View view) {
    Bundle arguments = new Bundle();
    arguments.putInt("current", 0);
    // The picker's title and starting index go in through the fragment arguments bundle, while the
    // items and callback are set directly on the dialog.
    arguments.putString("dialog_title", "请选择车辆");
    NumberPickerDialog dialog = new NumberPickerDialog();
    dialog.setItems(this.activity.plateNumbers);
    dialog.setArguments(arguments);
    dialog.setCallback(new VolumePickerCallback(this));
    // The fragment manager shows the dialog under the tag "volumePicker".
    dialog.show(this.activity.getSupportFragmentManager(), "volumePicker");
  }
}
