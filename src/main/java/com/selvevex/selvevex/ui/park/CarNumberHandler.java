/*
 * Handles result messages for BindCarNumberActivity. It first hides the loading indicator, then
 * picks a branch by msg.what and treats arg1 == 1 as success; on failure it shows msg.obj as a
 * toast.
 */
package com.selvevex.selvevex.ui.park;

import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;

class CarNumberHandler extends Handler {
  final BindCarNumberActivity activity;

  CarNumberHandler(BindCarNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.hideLoading();
    if (msg.what == 900) {
      if (msg.arg1 == 1) {
        activity.onQueryResult(msg.obj.toString());
      } else {
        activity.showToast(msg.obj.toString());
      }
    } else if (msg.what == 225) {
      if (msg.arg1 == 1) {
        activity.showToast(activity.getString(R.string.unbind_carnum_success));
        activity.refreshCarNumbers();
      } else {
        activity.showToast(msg.obj.toString());
      }
    } else {
      // Any what value other than 900 or 225 lands here. On success it copies the activity's
      // plateNum into MainActivity.plateNum and then refreshes the list.
      if (msg.arg1 == 1) {
        MainActivity.plateNum = activity.plateNum;
        activity.showToast(activity.getString(R.string.bind_carnum_success));
        activity.refreshCarNumbers();
      } else {
        activity.showToast(msg.obj.toString());
      }
    }
    super.handleMessage(msg);
  }
}
