/*
 * Click listener for the car-number binding screen; each click only calls the owning activity's
 * hideKeyboard and does nothing else.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;

class BindCarNumberBackClickListener implements View.OnClickListener {
  final BindCarNumberActivity activity;

  BindCarNumberBackClickListener(BindCarNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.hideKeyboard();
  }
}
