/*
 * Receives a JSON list of exits and turns it into a picker. Loading is hidden on every message;
 * arg1 of 1 with a non-empty parsed list fills adapter.fastOutList and the picker, while any other
 * status, or a null or empty list, shows a failure toast. The picker's confirm goes to
 * ExitSelectListener.
 */
package com.selvevex.selvevex.ui.adapter;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.datatransfer.domain.FastGetOut;

import java.util.ArrayList;

class FastGetOutHandler extends Handler {

    final HomeBannerAdapter1 adapter;

    FastGetOutHandler(HomeBannerAdapter1 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        adapter.activity.hideLoading();
        if (msg.arg1 == 1) {
            adapter.fastOutList = JSONObject.parseArray(msg.obj + "", FastGetOut.class);
            if (adapter.fastOutList == null || adapter.fastOutList.size() == 0) {
                adapter.activity.showToast("获取出口失败!");
            } else {
                // Names are added in list order, so picker index i is fastOutList index i, which
                // ExitSelectListener relies on.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < adapter.fastOutList.size(); i++) {
                    list.add(adapter.fastOutList.get(i).getName());
                }
                adapter.picker.setPicker(list);
                adapter.picker.setCyclic(false);
                adapter.picker.setSelectOptions(0);
                adapter.picker.setTitle("请选择出口");
                adapter.picker.setCancelText("取消");
                adapter.picker.setConfirmText("确定");
                adapter.picker.setOnOptionsSelectListener(new ExitSelectListener(this));
                adapter.picker.show();
            }
        } else {
            adapter.activity.showToast("获取出口失败!");
        }
    }
}
