package com.selvevex.selvevex.ui;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.datatransfer.NetworkClient;
import com.jalrovan.tdnavigationmodule.util.ToastUtil;

/**
 * 导航地图数据: keeps the road map reply in the cache, loads it into MapNavi and goes on with the navigation
 * (without a road map, to the given coordinates).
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
            NetworkClient.saveApiCache(msg.obj.toString(), activity.cacheKey, null);
            activity.mapNavi.load(JSONObject.parseObject(msg.obj.toString()));
            activity.onMapDataReady();
        } else {
            ToastUtil.showToast(activity, msg.obj.toString());
            activity.onMapDataReady();
        }
    }
}
