/*
 * Answers the location data check started by LocationService.locate. When the data needs updating,
 * it starts the update with a LocationUpdateCallback; when the kept data can stay, it goes
 * straight to the map load.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.app.Activity;

import com.selvevex.selvevex.AppLogger;
import com.jalrovan.hybridlocationservice.LocationConfig;
import com.jalrovan.hybridlocationservice.listener.MapDataCheckListener;
import com.jalrovan.tdnavigationmodule.MApplication;

/*导航定位监听器*/
class LocationUpdateListener implements MapDataCheckListener {
    final LocationService owner;

    final Activity activity;

    LocationUpdateListener(LocationService owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onLocationUpdate(String mapId, int result, boolean success) {
        // The success flag is not read: the update runs for every result, passing on the check's
        // result value.
        LocationConfig.updateLocationData(MApplication.getAppContext(), result, mapId, new LocationUpdateCallback(this));
    }

    @Override
    public void onLocationKept(int result) {
        AppLogger.logInfo("WirelessLocation keepMapData");
        owner.showMapAfterLocate(activity);
    }
}
