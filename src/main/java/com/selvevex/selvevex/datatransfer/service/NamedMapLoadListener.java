/*
 * Follows a map load started by LocationService.loadNamedMap and sends the outcome to the caller's
 * own callback rather than to a LocationService.
 */
package com.selvevex.selvevex.datatransfer.service;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.common.listener.ResultCallback;
import com.jalrovan.tdmap.map.MapView;
import com.jalrovan.tdmap.map.callback.StatusListener;

/*地图状态监听*/
final class NamedMapLoadListener implements StatusListener {
    final MapView mapView;

    final ResultCallback callback;

    /**
     * Kept for NamedMapUpdateCallback's log lines; onResult updates the map id passed in by the
     * map library, not this field.
     */
    final String mapId;

    NamedMapLoadListener(MapView mapView, ResultCallback callback, String mapId) {
        this.mapView = mapView;
        this.callback = callback;
        this.mapId = mapId;
    }

    @Override
    public void onResult(String mapId, boolean success) {
        mapView.updateMap(mapId, new NamedMapUpdateCallback(this));
    }

    @Override
    public void onStateChanged(int result) {
        callback.onSuccess("success");
        AppLogger.logInfo("车导 mapView keepMapData");
    }
}
