package com.selvevex.selvevex.ui;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.jalrovan.tdnavigationmodule.util.ToastUtil;

/**
 * 导航地图数据: loads the road map reply into MapNavi and goes on with the navigation.
 */
class NavigationDataHandler extends Handler {
    final ZTNavigationActivity activity;

    NavigationDataHandler(ZTNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj == null) {
            return;
        }
        if (msg.arg1 == 1) {
            activity.mapNavi.load(JSONObject.parseObject(msg.obj.toString()));
            activity.onMapDataReady();
        } else {
            ToastUtil.showToast(activity, msg.obj.toString());
        }
    }
}
