/*
 * Handles results for the activity's parking requests. Code 209 is a space-bind result: success
 * closes the dialog and activity, and failure re-sends the bind using the stored plate. Code 900
 * carries the user's car list or an error text.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.datatransfer.domain.ParkSpace;
import com.jalrovan.tdnavigationmodule.NavigationConfig;

import org.apache.commons.lang3.StringUtils;

class ParkingResultHandler extends Handler {
  final TDMapViewActivity activity;
  
  ParkingResultHandler(TDMapViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);
    this.activity.hideLoading();
    if(message.what == 209) {
      // arg1 == 1 means the bind succeeded.
      if(message.arg1 == 1) {
        if(this.activity.bindCarDialog != null) {
          this.activity.bindCarDialog.dismiss();
        }

        this.activity.showToast("停车位置绑定成功");
        this.activity.finish();
        return;
      }

      // unusedCode counts failures, so the retry notice is shown only on the first one.
      if(this.activity.unusedCode == 0) {
        this.activity.showToast("停车位置绑定失败，自动为您重试绑定");
      }

      // Retry the binding at most twice
      if(this.activity.unusedCode < 2) {
        this.activity.showLoading();
        // A stored bookSpace takes precedence over the space currently selected in the adapter.
        if((StringUtils.isNotEmpty(this.activity.bookSpace))) {
          this.activity.parkService.bindParkSpace(NavigationConfig.mapId, this.activity.paramKey, this.activity.bookSpace, this.activity.bindCarHandler);
        }
        else {
          ParkSpace space = this.activity.parkSpaceAdapter.getSelectedSpace();
          if(space == null) {
            // With no bookSpace and no selection, it returns before the counter is incremented.
            return;
          }

          this.activity.parkService.bindParkSpace(NavigationConfig.mapId, this.activity.paramKey, space.getCode(), this.activity.bindCarHandler);
        }
      }

      // Trace: failures at counts 0 and 1 both retry and leave the counter at 1 and 2. A failure
      // at 2 sends nothing and leaves 3, so a bind is tried three times in all.
      ++this.activity.unusedCode;
      return;
    }

    if(message.what == 900) {
      if(message.arg1 == 1) {
        // On success obj is handed on as a string. On failure the same field is shown as the toast
        // text.
        this.activity.loadUserCars(message.obj.toString());
        return;
      }

      this.activity.showToast(message.obj.toString());
    }
  }
}
