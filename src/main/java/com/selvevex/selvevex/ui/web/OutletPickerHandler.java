/*
 * Handler for the result of the outlet list request. It hides loading and parses msg.obj as a JSON
 * array of FastGetOut into fragment.outletList. When that list has entries, it fills the
 * fragment's outletPicker with the outlet names and shows it. OutletSelectListener later reads the
 * same outletList by row index.
 */
package com.selvevex.selvevex.ui.web;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.datatransfer.domain.FastGetOut;

import java.util.ArrayList;

class OutletPickerHandler extends Handler {
    final WebViewFragment fragment;

    OutletPickerHandler(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        fragment.hideLoading();
        // arg1 equal to 1 marks success; any other value only shows the failure toast, as an empty
        // or null list does.
        if (msg.arg1 == 1) {
            fragment.outletList = JSONObject.parseArray(msg.obj + "", FastGetOut.class);
            if (fragment.outletList == null || fragment.outletList.size() == 0) {
                fragment.showToast("获取出口失败!");
            } else {
                ArrayList<String> outlets = new ArrayList<>();
                // Names are added in list order, so picker row i stands for outletList.get(i).
                for (int i = 0; i < fragment.outletList.size(); i++) {
                    outlets.add(fragment.outletList.get(i).getName());
                }
                fragment.outletPicker.setPicker(outlets);
                fragment.outletPicker.setCyclic(false);
                // Preselects the first row.
                fragment.outletPicker.setSelectOptions(0);
                fragment.outletPicker.setTitle("请选择出口");
                fragment.outletPicker.setCancelText("取消");
                fragment.outletPicker.setConfirmText("确定");
                // A new select listener is attached each time; it reads the list stored above.
                fragment.outletPicker.setOnOptionsSelectListener(new OutletSelectListener(this));
                fragment.outletPicker.show();
            }
        } else {
            fragment.showToast("获取出口失败!");
        }
    }
}
