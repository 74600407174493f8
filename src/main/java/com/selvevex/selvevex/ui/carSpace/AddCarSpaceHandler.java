/*
 * Turns AddCarSpaceActivity's network results into screen changes on the main thread, hiding the
 * loading indicator before handling any message. Message 10001 with arg1 of 1 parses a JSON array
 * of areas into activity.areaList. It then opens the activity's option picker on their names, and
 * AreaPickerListener writes the chosen area back. Any other message code is treated as the save
 * result: on success it posts a refresh event on EventBus, shows a toast and finishes the
 * activity.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.AreaModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

class AddCarSpaceHandler extends Handler {
    final AddCarSpaceActivity activity;

    AddCarSpaceHandler(AddCarSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideLoading();
        switch (msg.what) {
            case 10001:
                if (msg.arg1 == 1) {
                    activity.areaList = JSONArray.parseArray("" + msg.obj, AreaModel.class);
                    // A null or empty list returns early, so neither the picker nor a toast is
                    // shown.
                    if (activity.areaList == null || activity.areaList.size() == 0) {
                        return;
                    }
                    ArrayList<String> areaName = new ArrayList<>();
                    for (AreaModel areaModel : activity.areaList) {
                        areaName.add(areaModel.getName());
                    }
                    // Names are added in areaList order, so picker index n matches
                    // areaList.get(n).
                    activity.pickerDialog.setPicker(areaName);
                    activity.pickerDialog.setTitle("");
                    activity.pickerDialog.setCyclic(false);
                    // Preselects the first entry, index 0.
                    activity.pickerDialog.setSelectOptions(0);
                    activity.pickerDialog.setOnOptionsSelectListener(new AreaPickerListener(this));
                    activity.pickerDialog.show();
                } else {
                    activity.showToast("");
                }
                break;
            default:
                if (msg.arg1 == 1) {
                    EventBus.getDefault().post("refresh");
                    activity.showToast(activity.getString(R.string.public_success));
                    activity.finish();
                } else {
                    activity.showToast(activity.getString(R.string.publish_fail));
                }
                break;


        }

    }
}
