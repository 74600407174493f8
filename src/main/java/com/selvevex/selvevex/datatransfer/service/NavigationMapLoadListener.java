/*
 * Follows a map load from NavigationApi.loadMap. A result starts the map update, whose outcome
 * NavigationMapUpdateCallback posts, and a state change posts the shared MapDataEvent with code 1
 * right away.
 */
package com.selvevex.selvevex.datatransfer.service;

import com.selvevex.selvevex.AppLogger;
import com.jalrovan.tdmap.map.MapView;
import com.jalrovan.tdmap.map.callback.StatusListener;
import com.jalrovan.tdnavigationmodule.model.event.MapDataEvent;

import org.greenrobot.eventbus.EventBus;

/*地图加载状态监听器*/
final class NavigationMapLoadListener implements StatusListener {
    final MapView mapView;

    final MapDataEvent codeHolder;

    NavigationMapLoadListener(MapView mapView, MapDataEvent codeHolder) {
        this.mapView = mapView;
        this.codeHolder = codeHolder;
    }

    @Override
    public void onResult(String mapId, boolean success) {
        mapView.updateMap(mapId, new NavigationMapUpdateCallback(this));
    }

    @Override
    public void onStateChanged(int result) {
        final MapDataEvent code = codeHolder;
        // Any result value is posted as code 1, the same code a started update produces.
        code.setCode(1);
        EventBus.getDefault().post(code);
        AppLogger.logInfo("mapView keepMapData");
    }
}
