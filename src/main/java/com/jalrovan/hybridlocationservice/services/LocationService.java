package com.jalrovan.hybridlocationservice.services;

import android.app.Service;
import android.net.wifi.WifiManager;
import android.util.Pair;

import com.jalrovan.hybridlocationservice.listener.LocationListener;
import com.jalrovan.hybridlocationservice.loader.Utils2;
import com.jalrovan.hybridlocationservice.algorithm2.Positioner;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * <h1>LocationService</h1>
 * <p/>
 * Base class of the WiFi and Bluetooth location services.
 */
public abstract class LocationService extends Service {
    static final String tag = LocationService.class.getSimpleName();

    protected static LocationListener listener = null;
    protected WifiManager wifiManager;
    protected Positioner locator;

    protected ArrayList simReports = new ArrayList();
    protected int validCounter = 0;

    /**
     * Specifies the listener that will observe location request results.
     *
     * @param updateListener the listener instance.
     */
    public static void setListener(LocationListener updateListener) {
        listener = updateListener;
    }

    protected final void reportError(int error) {
        Utils2.log("Error:" + error);
        if (listener != null) {
            listener.onStatusChanged(error);

            if (error != 2) {
                releaseReceivers();
                stopSelf();
            }
        }
    }

    /**
     * Loads test data from testReader for later use in simulation mode.
     *
     * @param testReader file reader configured to access test data file.
     */
    protected final void loadSimReports(BufferedReader testReader) throws IOException {
        String line;
        ArrayList report = new ArrayList();

        while ((line = testReader.readLine()) != null) {
            if (line.startsWith("#")) {
                simReports.add(report);
                report = new ArrayList();

            } else {
                String[] fields = line.split(",", 2);
                report.add(new Pair(fields[0], Byte.parseByte(fields[1])));
            }
        }
    }

    /**
     * Loads location data in background thread.
     *
     * @param dataUrl Data files.
     * @param dir     Target data directory.
     */
    protected final void loadOfflineData(File[] dataUrl, File dir) {
        new LoadCacheTask(this, dataUrl, dir).execute();
    }

    /**
     * Installs customized thread exception handler.
     */
    protected final void installExceptionHandler() {
        Thread.currentThread().setUncaughtExceptionHandler(new CrashLogger(this));
    }

    protected void releaseReceivers() {
        // Do nothing.
    }
}
