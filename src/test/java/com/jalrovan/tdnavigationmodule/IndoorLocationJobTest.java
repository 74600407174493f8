package com.jalrovan.tdnavigationmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.jalrovan.hybridlocationservice.IndoorLocation;
import com.jalrovan.hybridlocationservice.loader.Config;
import com.jalrovan.hybridlocationservice.services.BtLocationService;

import com.jalrovan.hybridlocationservice.cache2.DataPaths;
import com.jalrovan.tdmap.cache.CachePaths;
import com.jalrovan.tdmap.cache.FileUtils;
import com.jalrovan.tdnavigationmodule.util.location.LocationHelper;
import com.jalrovan.tdnavigationmodule.model.event.LocationDataEvent;
import com.jalrovan.tdnavigationmodule.model.event.MapDataEvent;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.datatransfer.service.NavigationApi;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Map and fingerprint data kept current, BLE positioning and replay. */
public class IndoorLocationJobTest extends ServerTestBase {

    public static class Events {
        final List<Object> got = new ArrayList<>();

        @Subscribe
        public void onFix(IndoorLocation fix) {
            synchronized (got) {
                got.add(fix);
            }
        }

        @Subscribe
        public void onMap(MapDataEvent e) {
            got.add("map" + e.getCode());
        }

        @Subscribe
        public void onLocation(LocationDataEvent e) {
            got.add("fp" + e.getIndex());
        }
    }

    private final Events events = new Events();
    private ServiceController<BtLocationService> service;

    @Before
    public void deviceWithStorageAndBle() throws Exception {
        Field helper = LocationHelper.class.getDeclaredField("instance"); // outlives one test's application
        helper.setAccessible(true);
        helper.set(null, null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.storageAvailable = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void stop() {
        Config.verbose = false;
        NavigationConfig.mapId = "10243";
        MApplication.stopLocation();
        if (service != null) service.destroy(); // what stopService does on a device
        if (EventBus.getDefault().isRegistered(events)) EventBus.getDefault().unregister(events);
    }

    /** After the data check the app starts the BLE service; walking floor 1's corridor from end to end, the fix follows. */
    @Test
    public void bleFixFollowsAWalkAlongTheCorridor() throws Exception {
        startService(false);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int[][] beacons = {{40, 170}, {220, 230}, {400, 170}, {560, 230}}; // c3:00:00:00:01:01 … 04 where seed.json puts them
        for (int x : new int[]{20, 100, 200, 300, 400, 500, 580}) { // step by step over the road points 1_v1 … 1_v7
            waitUntil(() -> {
                for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
                    for (int i = 0; i < beacons.length; i++) hear(scan, "c3:00:00:00:01:0" + (i + 1), beacons[i][0], beacons[i][1], x, 200);
                }
                List<IndoorLocation> fixes = fixes();
                return !fixes.isEmpty() && Math.hypot(fixes.get(fixes.size() - 1).getX() - x, fixes.get(fixes.size() - 1).getY() - 200) < 30;
            });
        }
        IndoorLocation fix = fixes().get(fixes().size() - 1);
        assertEquals("10243", fix.getBuildingId());
        assertEquals("1", fix.getFloorNo());
    }

    /** With Config.verbose the service replays bt_location_test.txt instead of scanning (here a point on floor 2). */
    @Test
    public void replayOfTheTestFile() throws Exception {
        FileWriter w = new FileWriter(new File(Environment.getExternalStorageDirectory(), "bt_location_test.txt"));
        w.write("c3:00:00:00:02:01,-83\nc3:00:00:00:02:02,-90\n#\n");
        w.close();
        startService(true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        waitUntil(() -> {
            for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
                hear(scan, "c3:00:00:00:01:01", 40, 170, 200, 200); // what the radio hears is replaced by the file
            }
            return fixes().size() >= 1;
        });
        IndoorLocation fix = fixes().get(fixes().size() - 1);
        assertEquals("2", fix.getFloorNo());
        assertTrue(fix.toString(), Math.hypot(fix.getX() - 200, fix.getY() - 200) < 30);
    }

    /** On a device without Bluetooth the service starts without a crash. */
    @Test
    public void deviceWithoutBluetooth() throws Exception {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        startService(false);
    }

    /** A building without fingerprint data on the server: the version check fails, positioning starts and says so. */
    @Test
    public void buildingWithoutDataIsToasted() throws Exception {
        NavigationConfig.mapId = "10999";
        MApplication.resetLocation();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.err_bt_data_cache), ShadowToast.getTextOfLatestToast());
    }

    /** Where the unpacked fingerprint data can't be read, the service reports it and stops instead of scanning on. */
    @Test
    public void unreadableDataStopsTheService() throws Exception {
        MApplication.resetLocation();
        Application app = RuntimeEnvironment.getApplication();
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        assertTrue(new File(DataPaths.getDataDir(app), "TDOfflineData_10243_bt/basic_data").delete());
        service = Robolectric.buildService(BtLocationService.class, shadowOf(app).getNextStartedService()).create();
        waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    /** The app's way in (resetLocation: map and fingerprint check, then LocationHelper) up to the started BLE service. */
    private void startService(boolean replay) throws Exception {
        EventBus.getDefault().register(events);
        MApplication.resetLocation();
        Application app = RuntimeEnvironment.getApplication();
        waitUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BtLocationService.class.getName(), started.getComponent().getClassName());
        Config.verbose = replay; // the developer switch (LocationConfig.setOptions); the app passes false
        service = Robolectric.buildService(BtLocationService.class, started).create();
    }

    /** BLE signal heard at (atX, atY) from a beacon at (x, y), as the server's fingerprint model has it. */
    private static void hear(BluetoothAdapter.LeScanCallback scan, String mac, int x, int y, int atX, int atY) {
        int rssi = (int) Math.round(-59 - 20 * Math.log10(Math.hypot(atX - x, atY - y) * 0.1));
        scan.onLeScan(ShadowBluetoothDevice.newInstance(mac.toUpperCase()), rssi, new byte[0]);
    }

    private List<IndoorLocation> fixes() {
        List<IndoorLocation> out = new ArrayList<>();
        synchronized (events.got) {
            for (Object o : events.got) if (o instanceof IndoorLocation) out.add((IndoorLocation) o);
        }
        return out;
    }

    /** The version checks find newer data on the server; both zips are downloaded and unpacked, both events say 1. */
    @Test
    public void mapAndFingerprintZipsAreDownloaded() throws Exception {
        EventBus.getDefault().register(events);
        NavigationApi.loadMap();
        NavigationApi.loadLocation();
        waitUntil(() -> events.got.size() >= 2);
        assertTrue(events.got.toString(), events.got.contains("map1") && events.got.contains("fp1"));
        assertTrue(new File(FileUtils.rootDir + "zip_release/10243_mapdata/10243_floor.json").isFile());
        assertTrue(new File(DataPaths.getZipPath(MApplication.getAppContext()) + "TDOfflineData_10243_bt_1.zip").isFile());
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null); // then positioning starts
    }

    /** Where the map's new zip can't be stored (a file stands where its folder goes): the update fails and the app says so. */
    @Test
    public void mapUpdateFailsWhenTheZipCannotBeStored() throws Exception {
        File zips = new File(CachePaths.zipDirPath());
        for (File zip : zips.listFiles()) zip.delete(); // earlier tests' downloads
        assertTrue(zips.delete() && zips.createNewFile());
        try {
            NavigationApi.loadMap();
            waitUntil(() -> ShadowToast.showedToast("地图更新失败,请稍后重试"));
        } finally {
            zips.delete(); // the next test's map data goes there
        }
    }
}
