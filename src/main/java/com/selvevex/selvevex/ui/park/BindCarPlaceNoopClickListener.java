/*
 * Click listener whose onClick body is empty, so a click on the view it is set on changes nothing.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;

class BindCarPlaceNoopClickListener implements View.OnClickListener {
  final BindCarPlaceActivity activity;

  BindCarPlaceNoopClickListener(BindCarPlaceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
  }
}
