/*
 * Click listener that hands each click on the car-place binding screen to the activity's confirm
 * method.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;

class BindCarPlaceConfirmClickListener implements View.OnClickListener {
  final BindCarPlaceActivity activity;

  BindCarPlaceConfirmClickListener(BindCarPlaceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.confirm();
  }
}
