/*
 * Collect button listener for a fast-park row. The clicked view's tag must hold the row position
 * as an Integer, which picks the park from collectionAdapter.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;

import com.selvevex.selvevex.datatransfer.domain.Park;

class FastParkCollectClickListener implements View.OnClickListener {
  final FastParkActivity activity;

  FastParkCollectClickListener(FastParkActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    int position = (Integer) v.getTag();
    Park park = this.activity.collectionAdapter.getPark(position);
    this.activity.showLoading();
    // The count sent is parkCollection plus one, so 0 is sent as 1; the reply goes to the
    // activity's handler.
    this.activity.parkService.collectPark(park.getId(), park.getParkCollection() + 1, this.activity.handler);
  }
}
