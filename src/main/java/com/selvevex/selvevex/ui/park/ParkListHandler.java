/*
 * Dispatches park-list replies by msg.what after hiding loading. Code 213 passes arg1 and the
 * payload text to onParkListResult; code 214 with arg1 of 1 clears the adapter and reloads, and
 * otherwise shows msg.obj as a toast.
 */
package com.selvevex.selvevex.ui.park;

import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.R;

class ParkListHandler extends Handler {
  final ParkListActivity activity;

  ParkListHandler(ParkListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.hideLoading();
    switch (msg.what) {
      case 214:
        if (msg.arg1 == 1) {
          activity.showToast(activity.getString(R.string.done_success));
          activity.adapter.clearParks();
          // page is reset before requestParkList, so the reload starts at the first page.
          activity.page = 1;
          activity.requestParkList();
        } else {
          activity.showToast("" + msg.obj);
        }
        break;
      case 213:
        activity.onParkListResult(msg.arg1, msg.obj.toString());
        break;
      default:
        break;
    }
  }
}
