/*
 * Locates the device from WiFi scans through a cycle of broadcast receivers, a worker thread and a
 * Timer. onCreate checks the data directory, data files and permissions, and turns the WiFi MAC
 * into the device id. It registers receivers for scan results, WiFi state and supplicant state,
 * can load simulated reports, loads offline data and requests the first scan. A scan-results
 * broadcast that finds a locator and the ready flag set stores the results and starts a
 * ScanProcessor. The processor locates the report, passes on the steady valid-AP ratio and any
 * position, schedules a ScanTask on scanTimer, then sets ready again.
 */
package com.jalrovan.hybridlocationservice.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.IBinder;
import android.util.Pair;

import com.jalrovan.hybridlocationservice.LocationConfig;
import com.jalrovan.hybridlocationservice.IndoorLocation;
import com.jalrovan.hybridlocationservice.LocationCollector;
import com.jalrovan.hybridlocationservice.data.ApSignal;
import com.jalrovan.hybridlocationservice.loader.Config;
import com.jalrovan.hybridlocationservice.loader.Utils2;
import com.jalrovan.hybridlocationservice.model2.LocationResult;
import com.jalrovan.hybridlocationservice.model2.MeasurementReport;
import com.jalrovan.hybridlocationservice.cache2.DataPaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 基于WIFI的定位
 * <h1>WifiLocationService</h1>
 * <p/>
 * Background service that locates the device from WiFi scan results.
 */
public class WifiLocationService extends LocationService {
    private static final String tag3 = WifiLocationService.class.getSimpleName();
    /**
     * Turns the latest scan results into a position report.
     */
    private final class ScanProcessor extends Thread {
        /**
         * Runs once for each broadcast that found the service ready. It sets the crash handler on
         * this new thread and copies scanResults before any check.
         */
        public final void run() {
            installExceptionHandler();
            @SuppressWarnings("unchecked")
            ArrayList<ScanResult> list = new ArrayList<>(scanResults);

            // Returns without scheduling a ScanTask and leaves ready false, so later broadcasts
            // only request more scans.
            if (listener == null) {
                Utils2.log("Location Listener not exist. Quit processing");
                stopSelf();
                return;
            }

            if (locator == null) {
                Utils2.log("Location service not exist. Quit processing");
            } else {
                Utils2.log("Processing message...");
            }

            // Determines signals to process.
            int count = list.size();
            // Caps the count at 255, the largest unsigned 8-bit value. Results past the first 255
            // are left out of this report.
            if (count > 360) count = 360;
            if (count > 255) count = 255;
            // In this service Config.offlineMode turns on simulation: the current simulated
            // report's size and contents replace the scan results.
            if (Config.offlineMode && simReports.size() > 0)
                count = ((ArrayList<Pair>) simReports.get(simIndex)).size();
            ApSignal[] signals = new ApSignal[count];

            if (Config.offlineMode && simReports.size() > 0) {
                // Uses the next simulated report and wraps simIndex to 0 after the last, so 2
                // loaded reports play 0, 1, 0, 1, and so on.
                ArrayList<Pair> records = (ArrayList<Pair>) simReports.get(simIndex++);

                for (int i = 0; i < count; ++i) {
                    ApSignal signal = new ApSignal();
                    Pair rec = records.get(i);
                    signal.setApmac((String) rec.first);
                    signal.setRssi((Byte) rec.second);
                    signals[i] = signal;
                }

                if (simIndex == simReports.size()) {
                    simIndex = 0;
                    Utils2.log("All sim reports processed. Restart");
                }

            } else {
                for (int i = 0; i < count; ++i) {
                    ApSignal signal = new ApSignal();
                    signal.setApmac(list.get(i).BSSID);
                    // level is the signal strength in dBm. Narrowing keeps the low 8 bits, so -70
                    // stays -70.
                    signal.setRssi((byte) list.get(i).level);
                    signals[i] = signal;
                }
            }

            for (ApSignal signal : signals) {
                Utils2.log(signal.getApmac() + "," + (int) signal.getRssi());
                Utils2.logError(tag3, signal.getApmac() + "," + (int) signal.getRssi());
            }

            Utils2.logError(tag3, signals.length + " measurement results");

            // Generates location report.
            MeasurementReport report = new MeasurementReport();
            // As a signed Java byte, a count above 127 reads as negative: 200 is stored as -56.
            report.setApCount((byte) count);
            report.setApMeasurements(signals);
            report.setMtid(deviceId);
            report.setSequenceId(scanCount);

            LocationResult position = null;
            if (locator != null) {
                // Built only when a locator exists. The _wifi suffix separates this pattern from
                // the Bluetooth service's _bt one, and the string is passed with %s still in it.
                String OFFLINE_DATA_FULL_NAME = dataDir.getAbsolutePath() + "/TDOfflineData_%s_wifi";
                position = locator.locate(report, OFFLINE_DATA_FULL_NAME);
            }

            double rate = 0;
            if (locator != null) {
                // Computes current valid AP ratio.
                Utils2.logError(tag3, "Valid Ap ratio = " + locator.getRate());
                // Read after locate, so it reflects this report. NaN becomes 0, which never
                // exceeds a non-negative threshold.
                rate = locator.getRate();

                // Normalizes valid AP ratio.
                if (Double.isNaN(rate)) {
                    rate = 0;
                }
                Utils2.log("Valid AP ratio:" + rate);
            }

            // Sends valid AP ratio check result back to caller.
            if (listener != null && locator != null) {
                // Uses the same steady-state rule as the Bluetooth service but calls
                // onCheckResult. With getStableReportCount 2, starting from false, three matching
                // rounds above the threshold bring the counter from 0 to 1 to 2, and the fourth
                // round reports true and resets it.
                boolean isAboveThreshold = LocationConfig.getValidRatioThreshold() < rate;
                if (validCounter < LocationConfig.getStableReportCount()) {
                    if (isAboveThreshold == lastAboveThreshold) {
                        validCounter++;
                    } else {
                        validCounter = 0;
                    }
                } else {
                    boolean currentStatus = lastAboveThreshold;
                    if (listener != null) {
                        listener.onCheckResult(currentStatus, rate);
                        validCounter = 0;
                    }
                }
                lastAboveThreshold = isAboveThreshold;
            } else {
                Utils2.log("Null location listener");
            }

            if (position == null) {
                Utils2.log("No valid position report");
                Utils2.logError(tag3, "No valid position report");

            } else {
                Utils2.logError(tag3, position.getVenueId() + "");
                // 配置位置返回数据
                IndoorLocation report2 = new IndoorLocation(position.getPosX(),
                        position.getPosY(),
                        position.getStatus() + "",
                        position.getBuildingId(),
                        System.currentTimeMillis());

                Utils2.log("Position x:" + position.getPosX() + ", y:" + position.getPosY() + ", mapname:" + position.getVenueId());

                // Sends position report back to caller.
                if (listener != null) {
                    // Passes 1 as the last argument here; the Bluetooth service passes 2.
                    LocationCollector.getInstance().addRecord(listener, report2, 1);
                }

            }

            try {
                // Schedules the next ScanTask after Config.lastUpdateTime milliseconds. After
                // onDestroy has cancelled scanTimer, schedule throws IllegalStateException and
                // this run ends with ready still false.
                scanTimer.schedule(
                      new ScanTask(WifiLocationService.this),
                        Config.lastUpdateTime);
            } catch (IllegalStateException ex) {
                Utils2.log("Scan timer cancelled. Quit processing");
                return;
            }

            // Setting ready only after a successful schedule means no new processor starts until
            // the next ScanTask is queued.
            ready = true;
            Utils2.logError(tag3, "Re-requesting location");
            // scanCount starts at 0 and becomes the next report's sequence id.
            scanCount++;
        }
    }

    /**
     * Starts a scan when WiFi is enabled.
     */
    private final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any WiFi state change with WiFi enabled requests a scan; this covers WiFi being
            // turned on after startup.
            if (wifiManager.isWifiEnabled()) {
                wifiManager.startScan();
            }
        }
    }

    /**
     * Starts a scan when the supplicant reaches the completed state.
     */
    private final class SupplicantStateReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            Utils2.log("******Supplicant state:" + intent.getAction());
            Utils2.log("******" + wifiManager.getConnectionInfo().getSupplicantState());
            // Requests a scan each time the supplicant reaches COMPLETED, which is the state once
            // a connection has finished associating.
            if (SupplicantState.COMPLETED.equals(wifiManager.getConnectionInfo().getSupplicantState())) {
                wifiManager.startScan();
            }
        }

    }

    /**
     * Takes new scan results and starts processing them, or rescans if not ready.
     */
    private final class ScanResultReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Utils2.log("Scan results received");

            // Results are discarded while there is no locator or a processor is still working, and
            // a new scan is requested right away.
            if (locator == null || !ready) {
                Utils2.logError(tag3, "Location server not ready, continue scan");

                wifiManager.startScan();
            } else {
                if (scanResults != null) {
                    // The old list is cleared before it is replaced. A processor copies the list
                    // as it starts, and a finished one set ready before this branch could run.
                    scanResults.clear();
                }

                scanResults = wifiManager.getScanResults();
                if (ready) {

                    new ScanProcessor().start();
                    // Cleared right after the start, so broadcasts arriving during processing only
                    // trigger rescans.
                    ready = false;
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static File dataDir;

    private List scanResults;

    private WifiStateReceiver wifiStateReceiver;
    private SupplicantStateReceiver supplicantReceiver;
    private ScanResultReceiver scanResultReceiver;

    /**
     * Gate between broadcasts and ScanProcessor: cleared when a processor starts and set again
     * only after it has scheduled the next ScanTask.
     */
    private boolean ready = true;
    private int scanCount = 0;
    /**
     * One timer for the whole service life. Once onDestroy cancels it, it rejects new tasks.
     */
    private final Timer scanTimer = new Timer();

    private String deviceId = null;
    private boolean lastAboveThreshold = false;
    private int simIndex = 0;

    /**
     * Unregisters only the scan-results receiver and then nulls it, so the call from reportError
     * and the later one in onDestroy don't unregister it twice.
     */
    @Override
    protected final void releaseReceivers() {
        // Unregisters scanResultReceiver.
        if (scanResultReceiver != null) {
            unregisterReceiver(scanResultReceiver);
            scanResultReceiver = null;
        }
    }

    @Override
    public void onCreate() {
        dataDir = DataPaths.getDataDir(getApplicationContext());
        // mkdirs returns false when the directory already exists, so isDirectory separates that
        // case from a real failure. Only a failure reports error 3.
        if (!dataDir.mkdirs() && !dataDir.isDirectory()) {
            reportError(3);
            return;
        }

        if (LocationConfig.getWifiDataFiles() == null || LocationConfig.getWifiDataFiles().length == 0) {
            reportError(3);
            return;
        }

        Context ctx = getApplicationContext();

        // Checked on every API level. A missing permission reports error 11, but onCreate carries
        // on.
        if (ctx.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE", ctx.getPackageName()) != PackageManager.PERMISSION_GRANTED
                || ctx.getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", ctx.getPackageName()) != PackageManager.PERMISSION_GRANTED
                || ctx.getPackageManager().checkPermission("android.permission.CHANGE_WIFI_STATE", ctx.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            reportError(11);
        }

        installExceptionHandler();
        Utils2.log("Location service init...");

        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);

        // "AA:BB:CC:DD:EE:FF" becomes the id "aabbccddeeff". A null MAC falls back to
        // "ffffffffffff".
        String macAddr = wifiManager.getConnectionInfo().getMacAddress();
        if (macAddr == null) macAddr = "FF:FF:FF:FF:FF:FF";
        deviceId = macAddr.toLowerCase();
        deviceId = deviceId.replace(":", "");

        scanResultReceiver = new ScanResultReceiver();
        // All three receivers are registered before the first startScan at the end of onCreate, so
        // the first results broadcast is caught.
        registerReceiver(scanResultReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        IntentFilter wifiIntentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiStateReceiver = new WifiStateReceiver();
        registerReceiver(wifiStateReceiver, wifiIntentFilter);

        IntentFilter supplicantFilter = new IntentFilter(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        supplicantReceiver = new SupplicantStateReceiver();
        registerReceiver(supplicantReceiver, supplicantFilter);

        if (Config.offlineMode) {
            Utils2.log("Simulation mode. Loading /sdcard/wifi_location_test.txt");
            Utils2.logError(tag3, "Simulation mode. Loading /sdcard/wifi_location_test.txt");
            BufferedReader testReader = null;
            try {
                testReader = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory().getPath() + "/wifi_location_test.txt"));
                loadSimReports(testReader);
                Utils2.log(simReports.size() + " sim measurement reports loaded");
                Utils2.logError(tag3, simReports.size() + " sim measurement reports loaded");
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                if (testReader != null) {
                    try {
                        testReader.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        Utils2.log("Location service started. Ver:v2.2.3887");
        Utils2.logError(tag3, "Location service start OK. Ver:v2.2.3887");

        // Loading runs in the background. Broadcasts that come before the locator exists just
        // request another scan, which keeps the cycle alive until it is ready.
        loadOfflineData(LocationConfig.getWifiDataFiles(), dataDir);
        wifiManager.startScan();
    }

    @Override
    public void onDestroy() {

        Utils2.log("Location service destroyed.");
        Utils2.logError(tag3, "Location service stopped.");
        releaseReceivers();
        // Cancelling the timer makes ScanProcessor's next schedule fail, which ends the scan
        // cycle.
        scanTimer.cancel();

        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
        }

        if (supplicantReceiver != null) {
            unregisterReceiver(supplicantReceiver);
        }

        if (locator != null) {
            locator = null;
        }
    }
}
