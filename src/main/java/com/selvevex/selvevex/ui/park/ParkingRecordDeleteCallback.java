/*
 * Delete callback for parking records: for the given record id it shows loading and calls
 * recordService.deletePark, which replies to the activity's handler.
 */
package com.selvevex.selvevex.ui.park;

import com.selvevex.selvevex.common.listener.ValueCallback2;

class ParkingRecordDeleteCallback implements ValueCallback2<String> {
  final ParkingRecordActivity activity;

  ParkingRecordDeleteCallback(ParkingRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(String id) {
    this.activity.showLoading();
    this.activity.recordService.deletePark(this.activity.handler, id);
  }
}
