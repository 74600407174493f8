/*
 * Answers the location data check from NavigationApi.loadLocation. Outdated data starts an update
 * whose outcome NavigationLocationCallback posts. Kept data is reported at once as a
 * LocationDataEvent with index 1, followed by a location restart on the main thread.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.os.Handler;
import android.os.Looper;

import com.selvevex.selvevex.AppLogger;
import com.jalrovan.hybridlocationservice.LocationConfig;
import com.jalrovan.hybridlocationservice.listener.MapDataCheckListener;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.jalrovan.tdnavigationmodule.model.event.LocationDataEvent;

import org.greenrobot.eventbus.EventBus;

/*定位状态监听器*/
final class NavigationLocationListener implements MapDataCheckListener {
    /**
     * One event per loadLocation call, shared with NavigationLocationCallback so both paths post
     * the same object.
     */
    final LocationDataEvent indexHolder;

    NavigationLocationListener(LocationDataEvent indexHolder) {
        this.indexHolder = indexHolder;
    }

    @Override
    public void onLocationUpdate(String mapId, int result, boolean success) {
        // The success flag is not read; the update runs for every result.
        LocationConfig.updateLocationData(MApplication.getAppContext(), result, mapId, new NavigationLocationCallback(this));
    }

    @Override
    public void onLocationKept(int result) {
        AppLogger.logInfo("WirelessLocation keepMapData");
        final LocationDataEvent index = indexHolder;
        index.setIndex(1);
        EventBus.getDefault().post(index);
        // called on the version check's thread: the restart (and the toast it may show) runs on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MApplication.restartLocation();
            }
        });
    }
}
