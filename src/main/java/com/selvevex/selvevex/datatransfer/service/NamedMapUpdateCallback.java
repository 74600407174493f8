/*
 * Reports a named map's update to the listener's callback, success on onStart and "fail" on
 * onStop, logging the map id the load was requested with.
 */
package com.selvevex.selvevex.datatransfer.service;

import com.selvevex.selvevex.AppLogger;
import com.jalrovan.tdmap.map.callback.LifecycleListener;

/*地图更新回调*/
class NamedMapUpdateCallback implements LifecycleListener {
    final NamedMapLoadListener owner;

    NamedMapUpdateCallback(NamedMapLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        owner.callback.onSuccess("success");
        AppLogger.logInfo("车导 mapView updateComplete mapId:"
                + owner.mapId);
    }

    @Override
    public void onStop() {
        owner.callback.onError("fail");
        AppLogger.logError("车导 mapView updateError mapId:"
                + owner.mapId);
    }
}
