/*
 * Handles parking-record replies after hiding loading. Code 215 passes the records text to
 * onRecordsResult, or on failure shows that text as a toast. Code 268 on success reloads the list
 * from page one and shows a toast.
 */
package com.selvevex.selvevex.ui.park;

import android.os.Handler;
import android.os.Message;

class ParkingRecordHandler extends Handler {
  final ParkingRecordActivity activity;

  ParkingRecordHandler(ParkingRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.hideLoading();
    switch (msg.what) {
      case 215:
        if (msg.arg1 == 1) {
          activity.onRecordsResult(msg.obj.toString());
        } else {
          activity.showToast(msg.obj.toString());
        }
        break;
      case 268:
        if (msg.arg1 == 1) {
          // The page is reset and the rows are cleared and redrawn before loadData, so the reload
          // starts from page 1 with no old rows shown.
          activity.page = 1;
          activity.adapter.getRecords().clear();
          activity.adapter.notifyDataSetChanged();
          activity.loadData();
          activity.showToast("删除成功");
        } else {
          activity.showToast("删除失败");
        }
        break;
      default:
        break;
    }
    super.handleMessage(msg);
  }
}
