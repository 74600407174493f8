/*
 * Finishes a location data update started by NavigationLocationListener by posting the listener's
 * shared LocationDataEvent on the default EventBus. The index is 1 after success and 0 after an
 * error, and only success goes on to restart location.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.os.Handler;
import android.os.Looper;

import com.selvevex.selvevex.AppLogger;
import com.jalrovan.hybridlocationservice.listener.MapDataUpdateCallback;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.jalrovan.tdnavigationmodule.NavigationConfig;
import com.jalrovan.tdnavigationmodule.model.event.LocationDataEvent;

import org.greenrobot.eventbus.EventBus;

/*定位更新回调*/
class NavigationLocationCallback implements MapDataUpdateCallback {
    final NavigationLocationListener owner;

    NavigationLocationCallback(NavigationLocationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdateComplete() {
        AppLogger.logInfo("WirelessLocation updateComplete mapId:" + NavigationConfig.mapId);
        final LocationDataEvent index = owner.indexHolder;
        // The same event object is changed in place and posted again for each outcome, so
        // subscribers should read the index when the post arrives. Index 1 here matches the
        // kept-data case in the listener.
        index.setIndex(1);
        EventBus.getDefault().post(index);
        // called on the download thread: the restart (and the toast it may show) runs on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MApplication.restartLocation();
            }
        });
    }

    @Override
    public void onUpdateError() {
        AppLogger.logError("WirelessLocation updateError mapId:" + NavigationConfig.mapId);
        final LocationDataEvent index = owner.indexHolder;
        index.setIndex(0);
        EventBus.getDefault().post(index);
    }
}
