/*
 * Collect button listener for a park list row. The clicked view's tag must hold an Integer
 * position; collectPark gets that park's id and parkCollection plus one, so 2 is sent as 3.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;

import com.selvevex.selvevex.datatransfer.domain.Park;

class ParkListCollectClickListener implements View.OnClickListener {
  final ParkListActivity activity;

  ParkListCollectClickListener(ParkListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    int position = (Integer) v.getTag();
    Park park = this.activity.adapter.getPark(position);
    this.activity.showLoading();
    this.activity.parkService.collectPark(park.getId(), park.getParkCollection() + 1, this.activity.handler);
  }
}
