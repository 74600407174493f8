/*
 * Click listener for the car-place binding screen that finishes the owning BindCarPlaceActivity on
 * every click.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;

class BindCarPlaceBackClickListener implements View.OnClickListener {
  final BindCarPlaceActivity activity;

  BindCarPlaceBackClickListener(BindCarPlaceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
