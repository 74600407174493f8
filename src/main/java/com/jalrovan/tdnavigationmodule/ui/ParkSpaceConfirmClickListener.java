/*
 * Confirms binding a car to a parking space. It checks that a space is selected and a plate is
 * given, stores the plate in the activity, and starts the bind request whose result goes to
 * bindCarHandler.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.view.View;
import android.widget.TextView;

import com.selvevex.selvevex.datatransfer.domain.ParkSpace;
import com.jalrovan.tdnavigationmodule.NavigationConfig;

import org.apache.commons.lang3.StringUtils;

class ParkSpaceConfirmClickListener implements View.OnClickListener {
  final TDMapViewActivity activity;
  final TextView textView;
  
  ParkSpaceConfirmClickListener(TDMapViewActivity activity, TextView textView) {
    this.activity = activity;
    this.textView = textView;
  }

  @Override
  public void onClick(View view) {
    ParkSpace space = this.activity.parkSpaceAdapter.getSelectedSpace();
    if(space == null) {
      this.activity.showToast("请选择车位");
      return;
    }

    // The plate text is stored on the activity before validation, because the retry path in the
    // result handler reads paramKey again.
    this.activity.paramKey = "" + this.textView.getText();
    if(StringUtils.isEmpty(this.activity.paramKey)) {
      this.activity.showToast("请选择车牌号");
      return;
    }

    this.activity.bindCarDialog.dismiss();
    this.activity.showLoading();
    // Resets the failure counter that the bind result handler increments, so each new confirmation
    // starts with a fresh retry budget.
    this.activity.unusedCode = 0;
    this.activity.parkService.bindParkSpace(NavigationConfig.mapId, this.activity.paramKey, space.getCode(), this.activity.bindCarHandler);
  }
}
