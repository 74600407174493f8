/*
 * Timer task that, each time it runs, asks the Wi-Fi location service's WifiManager to start a
 * scan.
 */
package com.jalrovan.hybridlocationservice.services;

import java.util.TimerTask;

final class ScanTask extends TimerTask {

    final WifiLocationService service;

    ScanTask(WifiLocationService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.wifiManager.startScan();
    }

}
