/*
 * Receives the result of a location data update started by LocationUpdateListener. Success
 * continues to the map load on the UI thread, and failure reports "fail" to the LocationService
 * callback.
 */
package com.selvevex.selvevex.datatransfer.service;

import com.selvevex.selvevex.AppLogger;
import com.jalrovan.hybridlocationservice.listener.MapDataUpdateCallback;
import com.jalrovan.tdnavigationmodule.NavigationConfig;

/*定位更新回调*/
class LocationUpdateCallback implements MapDataUpdateCallback {
    final LocationUpdateListener owner;

    LocationUpdateCallback(LocationUpdateListener owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdateComplete() {
        AppLogger.logInfo("WirelessLocation updateComplete mapId:"
                + NavigationConfig.mapId);
        // Reaches the service through the listener's owner, passing on the activity captured in
        // locate.
        owner.owner.showMapAfterLocate(owner.activity);
    }

    @Override
    public void onUpdateError() {
        AppLogger.logError("WirelessLocation updateError mapId:"
                + NavigationConfig.mapId);
        owner.owner.callback.onError("fail");
    }
}
