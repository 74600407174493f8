package com.selvevex.selvevex.ui;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.datatransfer.domain.ParkSpace;
import com.zt.map.navi.model.MapInfo;

/**
 * 停车场地图消息处理: the map data reply builds the MapInfo and asks for the park's spaces (222),
 * which are put on the map as markers.
 */
class ZTMapHandler extends Handler {
    final ZTMapActivity activity;

    ZTMapHandler(ZTMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 != 1 || msg.obj == null) {
            return;
        }
        if (msg.what == 222) {
            for (ParkSpace space : JSONArray.parseArray(msg.obj.toString(), ParkSpace.class)) {
                activity.addParkMarker(space);
            }
        } else {
            activity.mapInfo = new MapInfo(JSONObject.parseObject(msg.obj.toString()));
            activity.parkService.listParkSpaces(activity.park.getId(), this);
        }
    }
}
