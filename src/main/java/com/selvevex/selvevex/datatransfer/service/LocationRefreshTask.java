/*
 * Runs on the UI thread once location data is ready: it loads the map first, then restarts
 * location through MApplication.
 */
package com.selvevex.selvevex.datatransfer.service;

import com.jalrovan.tdnavigationmodule.MApplication;

/*locationservice 定位刷新任务 */
class LocationRefreshTask implements Runnable {
    final LocationService owner;

    LocationRefreshTask(LocationService owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadMap();
        MApplication.restartLocation();
    }
}
