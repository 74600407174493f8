/*
 * Confirm-button handler for the left-hand row action in MyCarSpaceActivity. It dismisses the
 * dialog, shows the loading indicator and calls ParkingSpaceApi.deleteParkingSpace with the
 * space's id and activity.handler, where MyCarSpaceHandler hides the indicator on any reply.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.content.DialogInterface;

import com.selvevex.selvevex.datatransfer.domain.CarSpaceInfo;
import com.selvevex.selvevex.datatransfer.service.ParkingSpaceApi;

 class ShareSpaceConfirmListener implements DialogInterface.OnClickListener {
    final MyCarSpaceActivity activity;
    final CarSpaceInfo info;

    ShareSpaceConfirmListener(MyCarSpaceActivity activity, CarSpaceInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.showLoading();
        ParkingSpaceApi.deleteParkingSpace(info.getParkingSpaceId(), activity.handler);
    }
}
