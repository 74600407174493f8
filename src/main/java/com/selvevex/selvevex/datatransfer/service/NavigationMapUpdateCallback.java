/*
 * Posts the outcome of a map update through the load listener's shared MapDataEvent on the default
 * EventBus: code 1 on onStart and 0 on onStop, each followed by a log line naming the configured
 * map id.
 */
package com.selvevex.selvevex.datatransfer.service;

import com.selvevex.selvevex.AppLogger;
import com.jalrovan.tdmap.map.callback.LifecycleListener;
import com.jalrovan.tdnavigationmodule.NavigationConfig;
import com.jalrovan.tdnavigationmodule.model.event.MapDataEvent;

import org.greenrobot.eventbus.EventBus;

/*地图更新回调*/
class NavigationMapUpdateCallback implements LifecycleListener {
    final NavigationMapLoadListener owner;

    NavigationMapUpdateCallback(NavigationMapLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        final MapDataEvent code = owner.codeHolder;
        // The code must be set before each post because the same instance is posted for every
        // outcome.
        code.setCode(1);
        EventBus.getDefault().post(code);
        AppLogger.logInfo("mapView updateComplete mapId:"
                + NavigationConfig.mapId);
    }

    @Override
    public void onStop() {
        final MapDataEvent code = owner.codeHolder;
        code.setCode(0);
        EventBus.getDefault().post(code);
        AppLogger.logError("mapView updateError mapId:"
                + NavigationConfig.mapId);
    }
}
