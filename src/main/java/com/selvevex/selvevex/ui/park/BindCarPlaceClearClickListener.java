/*
 * Click listener that empties the activity's inputEdit field by setting its text to the empty
 * string.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;

class BindCarPlaceClearClickListener implements View.OnClickListener {
  final BindCarPlaceActivity activity;

  BindCarPlaceClearClickListener(BindCarPlaceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.inputEdit.setText("");
  }
}
