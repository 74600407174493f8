/*
 * Click listener that passes the clicked view to ParkListActivity.navigateToPark on every click.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;

class ParkListViewClickListener implements View.OnClickListener {
  final ParkListActivity activity;

  ParkListViewClickListener(ParkListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.navigateToPark(v);
  }
}
