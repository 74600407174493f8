/*
 * Follows a map load from LocationService.loadMap. A result starts an update of that map, whose
 * outcome MapUpdateCallback reports, while a state change counts as success at once.
 */
package com.selvevex.selvevex.datatransfer.service;

import com.selvevex.selvevex.AppLogger;
import com.jalrovan.tdmap.map.MapView;
import com.jalrovan.tdmap.map.callback.StatusListener;

/*地图加载状态监听器*/
class MapLoadListener implements StatusListener {
    final LocationService owner;
    final MapView mapView;

    MapLoadListener(LocationService owner, MapView mapView) {
        this.owner = owner;
        this.mapView = mapView;
    }

    @Override
    public void onResult(String mapId, boolean success) {
        mapView.updateMap(mapId, new MapUpdateCallback(this));
    }

    @Override
    public void onStateChanged(int result) {
        // The result value is not checked, so any state change reports success.
        owner.callback.onSuccess("success");
        AppLogger.logInfo("mapView keepMapData");
    }
}
