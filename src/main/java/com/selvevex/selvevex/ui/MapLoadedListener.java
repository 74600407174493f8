/*
 * Once the AMap finishes loading, passes the activity's own map to initMapUi, so map UI setup
 * waits until then.
 */
package com.selvevex.selvevex.ui;

import com.amap.api.maps.AMap;

// 地图加载完成
class MapLoadedListener implements AMap.OnMapLoadedListener {
    final ZTMapActivity activity;

    MapLoadedListener(ZTMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        activity.initMapUi(activity.aMap);
    }
}
