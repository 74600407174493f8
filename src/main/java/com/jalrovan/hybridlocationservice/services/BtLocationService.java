/*
 * Locates the device from Bluetooth LE scans by linking a scan callback, a polling thread and the
 * inherited locator and listener. onCreate checks the data directory, offline data files and
 * permissions, turns the adapter address into the device id, and can load simulated reports. It
 * then loads offline data and starts both the LE scan and BtScanLoop. The callback merges
 * sightings into scannedDevices, keyed by lowercase address. Each round the loop hands a snapshot
 * to processScanResults, which builds a MeasurementReport, locates it, reports the valid-AP ratio
 * once it has held steady, forwards any position, and prunes the processed records.
 */
package com.jalrovan.hybridlocationservice.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Pair;

import com.jalrovan.hybridlocationservice.LocationConfig;
import com.jalrovan.hybridlocationservice.IndoorLocation;
import com.jalrovan.hybridlocationservice.LocationCollector;
import com.jalrovan.hybridlocationservice.data.ApSignal;
import com.jalrovan.hybridlocationservice.loader.AreaRecord;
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
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 基于蓝牙的指纹定位
 * <h1>BtLocationService</h1>
 * <p/>
 * Background service that locates the device from Bluetooth LE scan results.
 */
public class BtLocationService extends LocationService {
    private static final String tag = BtLocationService.class.getSimpleName();

    /**
     * Collects LE scan results, averaging the RSSI of devices already in the list.
     */
    private final class BtScanCallback implements BluetoothAdapter.LeScanCallback {
        /**
         * Drops every sighting while the inherited locator is null. Otherwise it finds the device
         * by address in scannedDevices. A known device gets its stored RSSI averaged with the new
         * reading; an unknown one is appended as a new record. This runs on the Bluetooth callback
         * thread while BtScanLoop copies and prunes the same list.
         */
        @Override
        public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (locator != null) {
                boolean deviceFoundInList = false;

                for (AreaRecord record : scannedDevices) {
                    // Stored names are lowercased on insert, and the case-insensitive match still
                    // finds the record when the address arrives in upper case.
                    if (record.getAreaName().equalsIgnoreCase(device.getAddress())) {
                        // Weights toward the newest reading rather than keeping a true mean:
                        // stored -70 and new -60 give -130/2 = -65. Java integer division
                        // truncates toward zero, so -71 and -60 give -131/2 = -65.
                        record.setFloorCount((record.getFloorCount() + rssi) / 2);
                        deviceFoundInList = true;
                        break;
                    }
                }

                if (!deviceFoundInList) {

                    // Logged only on an address's first sighting; later sightings just update the
                    // stored value.
                    Utils2.logError(tag, "Address:" + device.getAddress() + ", Name:" + device.getName() + ", Type:" + device.getType() + ", RSSI:" + rssi);
                    AreaRecord record = new AreaRecord();
                    // Record fields are reused: areaName holds the lowercase address, areaCode the
                    // device name and floorCount the running RSSI, which processScanResults reads
                    // back.
                    record.setAreaName(device.getAddress().toLowerCase());
                    record.setAreaCode(device.getName());
                    record.setFloorCount(rssi);
                    scannedDevices.add(record);
                }

            } else {
                Utils2.logError(tag, "Location server not ready, ignore result");
            }

        }
    }

    /**
     * Periodically processes the collected scan results while scanning is active.
     */
    private final class BtScanLoop extends Thread {
        /**
         * Adds up time in 20 ms sleeps until it reaches Config.timeoutMs, then processes one
         * snapshot and starts counting again. With a timeoutMs of 1000 that is 50 sleeps between
         * rounds, plus the time processing takes. Exits once scanStopped is true, which stopScan
         * sets.
         */
        public final void run() {
            int wait = 0;
            while (!scanStopped) {

                if (wait >= Config.timeoutMs) {
                    wait = 0;
                    // Sets the crash handler on this loop thread, and does so again every round.
                    installExceptionHandler();

                    // A copy is passed so the callback can keep adding to the live list, and the
                    // removal at the end of processing only touches records from this snapshot.
                    processScanResults(new ArrayList<>(scannedDevices), dataDir.getAbsolutePath() + "/TDOfflineData_%s_bt");
                    // Starts at 1000000 and rises by one per round; processScanResults uses it as
                    // the report's sequence id.
                    reportSeq++;
                } else {
                    wait += 20;
                    try {
                        sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Fields that can be accessed directly by BtScanCallback.
    public static File dataDir;
    BluetoothAdapter bluetoothAdapter;
    private BtScanCallback scanCallback;
    private int reportSeq = 1000000;
    private String deviceId = null;
    private boolean lastAboveThreshold = false;
    private int simIndex = 0;

    /**
     * Written by the scan callback, copied and pruned by BtScanLoop; the copy-on-write list lets
     * both iterate without locking.
     */
    private CopyOnWriteArrayList<AreaRecord> scannedDevices = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate() {


        dataDir = DataPaths.getDataDir(getApplicationContext());
        // mkdirs returns false when the directory already exists, so isDirectory separates an
        // existing directory from a real failure. Only a failure reports error 5 and ends
        // onCreate.
        if (!dataDir.mkdirs() && !dataDir.isDirectory()) {
            reportError(5);
            return;
        }

        if (LocationConfig.getBtDataFiles() == null || LocationConfig.getBtDataFiles().length == 0) {
            reportError(5);
            return;
        }

        Context ctx = getApplicationContext();

        // From API level 23 (Android 6.0) permissions are granted at run time, so they are checked
        // here. A missing one reports error 10, but onCreate carries on.
        if (Build.VERSION.SDK_INT > 22) {
            if (ctx.getPackageManager().checkPermission("android.permission.BLUETOOTH_ADMIN", ctx.getPackageName()) != PackageManager.PERMISSION_GRANTED
                    || ctx.getPackageManager().checkPermission("android.permission.BLUETOOTH", ctx.getPackageName()) != PackageManager.PERMISSION_GRANTED
                    || ctx.getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", ctx.getPackageName()) != PackageManager.PERMISSION_GRANTED

                    ) {
                reportError(10);
            }
        }

        installExceptionHandler();
        Utils2.log("Location service init...");

        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // A disabled adapter is only logged and startup continues; only a missing adapter ends
        // onCreate, before any scan or loop starts.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Utils2.logError(tag, "Bluetooth Adapter ERROR.");
            if (bluetoothAdapter == null) {
                return;
            }
        } else {
            Utils2.logError(tag, "Bluetooth Adapter OK.");
        }

        // The address becomes the device id: "AA:BB:CC:DD:EE:FF" turns into "aabbccddeeff". A null
        // address falls back to "ffffffffffff".
        String btAddress = bluetoothAdapter.getAddress();
        if (btAddress == null) {
            btAddress = "FF:FF:FF:FF:FF:FF";
        }
        deviceId = btAddress.toLowerCase();
        deviceId = deviceId.replace(":", "");

        // In this service Config.verbose turns on simulation. Reports read from the test file
        // replace live scans in processScanResults.
        if (Config.verbose) {
            Utils2.log("Simulation mode. Loading /sdcard/bt_location_test.txt");
            Utils2.logError(tag, "Simulation mode. Loading /sdcard/bt_location_test.txt");
            BufferedReader testReader = null;
            try {
                testReader = new BufferedReader(new FileReader(Environment.getExternalStorageDirectory().getPath() + "/bt_location_test.txt"));
                loadSimReports(testReader);
                Utils2.log(simReports.size() + " sim measurement reports loaded");
                Utils2.logError(tag, simReports.size() + " sim measurement reports loaded");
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
        Utils2.logError(tag, "Location service start OK. Ver:v2.2.3887");


        // The load runs as a background task, so scanning starts without waiting for it. While
        // locator is null, onLeScan drops results.
        loadOfflineData(LocationConfig.getBtDataFiles(), dataDir);


// Initializes and starts the scan.
        scanCallback = new BtScanCallback();
        // startScan also clears scanStopped, which the loop thread started next needs in order to
        // keep running.
        startScan();

// Starts the BtScanLoop thread.
        new BtScanLoop().start();

    }

    /**
     * Reloads the offline data on every start command, then returns the base class's default start
     * mode.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Utils2.log("Location service onStartCommand and load FPDB.");

        //重新加载定位环境
        loadOfflineData(LocationConfig.getBtDataFiles(), dataDir);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {


        Utils2.log("Location service destroyed.");
        Utils2.logError(tag, "Location service stopped.");
        // Stopping the scan sets scanStopped, which ends BtScanLoop. The null check covers an
        // onCreate that returned before the adapter was fetched.
        if (bluetoothAdapter != null) {
            stopScan();
        }

        if (locator != null) {
            locator = null;
        }
    }

    /**
     * Processes received scan results and generates corresponding position report.
     *
     * @param macs                   Collected scan results.
     * @param OFFLINE_DATA_FULL_NAME Offline data file name pattern.
     */
    private void processScanResults(List macs, String OFFLINE_DATA_FULL_NAME) {

        // Without a listener there is nobody to deliver results to, so the service stops itself
        // and this round ends.
        if (listener == null) {
            Utils2.log("Location Listener not exist. Quit processing");
            stopSelf();
            return;
        }

        // A missing locator is only logged. The report is still built, but no position or ratio
        // comes from it.
        if (locator == null) {
            Utils2.log("Location service not exist. Quit processing");
            Utils2.logError(tag, "Location service not exist. Quit processing");
        } else {
            Utils2.log("Processing message...");
            Utils2.logError(tag, "Processing message...");
        }

        // Determines signals to process.
        int length = macs.size();

        // An empty round restarts the LE scan and then still builds a zero-length report. stopScan
        // sets scanStopped, but startScan clears it again on this same thread, so the loop keeps
        // going.
        if (length == 0) {
            Utils2.log("Scan result is empty,restart scanning!");
            stopScan();
            startScan();
        }

        // Caps the count at 255, the largest unsigned 8-bit value. Snapshot records past the first
        // 255 are left out of the report but are still removed at the end of the round.
        if (length > 360)
            length = 360;
        if (length > 255)
            length = 255;
        // When simulation is on and reports were loaded, the current simulated report's size
        // replaces the scanned count.
        if (Config.verbose && simReports.size() > 0)
            length = ((ArrayList<Pair>) simReports.get(simIndex)).size();

        ApSignal[] signals = new ApSignal[length];

        if (Config.verbose && simReports.size() > 0) {
            // Each round uses the next simulated report and wraps simIndex to 0 after the last, so
            // a file with 3 reports plays 0, 1, 2, 0, and so on.
            ArrayList<Pair> records = (ArrayList<Pair>) simReports.get(simIndex++);

            for (int i = 0; i < length; ++i) {
                ApSignal signal = new ApSignal();

                Pair rec = records.get(i);
                signal.setApmac((String) rec.first);
                signal.setRssi((Byte) rec.second);
                signals[i] = signal;
            }

            if (simIndex == simReports.size()) {
                simIndex = 0;
                Utils2.log("All sim reports processed. Restart");
                Utils2.logError(tag, "All sim reports processed. Restart");
            }

        } else {

            for (int i = 0; i < length; ++i) {
                ApSignal signal = new ApSignal();
                signal.setApmac(((AreaRecord) macs.get(i)).getAreaName());//for bt
                // Narrowing to byte keeps the low 8 bits, so an RSSI such as -65 passes through
                // unchanged.
                signal.setRssi((byte) ((AreaRecord) macs.get(i)).getFloorCount());//for bt
                signals[i] = signal;
            }
        }

        for (ApSignal signal : signals) {
            Utils2.log(signal.getApmac() + "," + (int) signal.getRssi());
            Utils2.logError(tag, signal.getApmac() + "," + (int) signal.getRssi());
        }

        Utils2.logError(tag, signals.length + " measurement results");

        // Generates location report.
        MeasurementReport report = new MeasurementReport();
        // As a signed Java byte, a count above 127 reads as negative: 200 is stored as -56.
        report.setApCount((byte) length);
        report.setApMeasurements(signals);
        report.setMtid(deviceId);
        report.setSequenceId(reportSeq);

        LocationResult position = null;

        if (locator != null)
            position = locator.locate(report, OFFLINE_DATA_FULL_NAME);

        double rate = 0;

        if (locator != null) {
            // Computes current valid AP ratio.
            Utils2.logError(tag, "Valid Ap ratio = " + locator.getRate());
            // getRate is read after locate, so it reflects this report. NaN is turned into 0,
            // which never exceeds a non-negative threshold.
            rate = locator.getRate();

            // Normalizes valid AP ratio.
            if (Double.isNaN(rate)) {
                rate = 0;
            }

            Utils2.log("Valid AP ratio:" + rate);
        }

        // Sends valid AP ratio check result back to caller.

        if (listener != null && locator != null) {
            // The listener hears only a state that has held steady. With getStableReportCount 3,
            // starting from lastAboveThreshold false, rounds above, above, above, above, above
            // run: round 1 differs (counter 0), rounds 2-4 match (1, 2, 3), and round 5 finds the
            // counter at 3 and calls onLocateResult(true, rate), then resets the counter. That
            // call passes the previous round's state, not this round's.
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
                    listener.onLocateResult(currentStatus, rate);
                    validCounter = 0;
                }
            }

            lastAboveThreshold = isAboveThreshold;

        } else {
            Utils2.log("Null location listener");
        }

        if (position == null) {
            Utils2.log("No valid position report");
            Utils2.logError(tag, "No valid position report");
        } else {
            Utils2.logError(tag, position.getVenueId() + "");
            // The status is passed as text and the timestamp is this round's wall-clock time.
            IndoorLocation report2 = new IndoorLocation(position.getPosX(),
                    position.getPosY(),
                    position.getStatus() + "",
                    position.getBuildingId(),
                    System.currentTimeMillis());

            Utils2.log("Position x:" + report2.getX() + ", y:" + report2.getY() + ", mapname:" + position.getVenueId());

            // Sends position report back to caller.
            if (listener != null) {
                // Passes 2 as the last argument here; the WiFi service passes 1.
                LocationCollector.getInstance().addRecord(listener, report2, 2);
            }

        }
        // Removes this round's snapshot records from the live list, so the next round mostly works
        // from newer sightings. Devices first seen while this round ran are kept.
        scannedDevices.removeAll(macs);
        Utils2.logError(tag, "Re-requesting location");
    }

    /**
     * Starts a scan.
     */
    private void startScan() {
        bluetoothAdapter.startLeScan(scanCallback);
        scanStopped = false;
    }

    /**
     * Stops current scan.
     */
    private void stopScan() {
        bluetoothAdapter.stopLeScan(scanCallback);
        scanStopped = true;
    }

    /**
     * volatile because stopScan can run on the service's thread in onDestroy while BtScanLoop
     * reads the flag.
     */
    volatile boolean scanStopped = false;
    Handler handler = new Handler();
}
