/*
 * Opens the plate popup, which BindCarPlaceActivity anchors under its selected-plate text and
 * fills from the plates reply.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;

class BindCarPlaceShowListener implements View.OnClickListener {
  final BindCarPlaceActivity activity;

  BindCarPlaceShowListener(BindCarPlaceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.selectPopup.show();
  }
}
