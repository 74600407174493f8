/*
 * Reports a map update to the LocationService callback: onStart counts as success and onStop as
 * failure, each followed by a log line naming the configured map id.
 */
package com.selvevex.selvevex.datatransfer.service;

import com.selvevex.selvevex.AppLogger;
import com.jalrovan.tdmap.map.callback.LifecycleListener;
import com.jalrovan.tdnavigationmodule.NavigationConfig;

/*地图更新回调*/
class MapUpdateCallback implements LifecycleListener {
    final MapLoadListener owner;

    MapUpdateCallback(MapLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        // The callback runs before the log line, so if it throws, nothing is logged.
        owner.owner.callback.onSuccess("success");
        AppLogger.logInfo("mapView updateComplete mapId:"
                + NavigationConfig.mapId);
    }

    @Override
    public void onStop() {
        owner.owner.callback.onError("fail");
        AppLogger.logError("mapView updateError mapId:"
                + NavigationConfig.mapId);
    }
}
