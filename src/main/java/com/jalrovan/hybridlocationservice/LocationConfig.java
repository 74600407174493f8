/*
 * Sets up and controls indoor positioning by Wi-Fi, Bluetooth or both, chosen by a mode of 1, 2 or
 * 4 that the constructor copies into Config and into a static field. start copies offline zip
 * packages from assets into the zip directory and unpacks the zips that fit the mode, recording a
 * status code. From the unpack callback, startLocating launches the services for the mode and sets
 * the LocationCollector running; stop undoes both. Static helpers ask the server for a newer data
 * version of a building and download an update on a background thread. Methods report integer
 * codes, with 0 meaning success.
 */
package com.jalrovan.hybridlocationservice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.jalrovan.hybridlocationservice.cache2.DataPaths;
import com.jalrovan.hybridlocationservice.cache2.FileDownloader;
import com.jalrovan.hybridlocationservice.listener.MapDataCheckListener;
import com.jalrovan.hybridlocationservice.listener.MapDataUpdateCallback;
import com.jalrovan.hybridlocationservice.listener.LocationListener;
import com.jalrovan.hybridlocationservice.loader.Config;
import com.jalrovan.hybridlocationservice.loader.Utils2;
import com.jalrovan.hybridlocationservice.request.TextRequestTask;
import com.jalrovan.hybridlocationservice.callback.PositionListener;
import com.jalrovan.hybridlocationservice.services.BtLocationService;
import com.jalrovan.hybridlocationservice.services.LocationService;
import com.jalrovan.hybridlocationservice.services.WifiLocationService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class LocationConfig {
    /**
     * Tuning values exposed only through static getters.
     */
    private static double threshold = 0.5D;
    /**
     * Static copy of the mode from the last constructor call, shared by every instance.
     */
    private static int mode = 1;
    private static int stableReportCount = 3;

    /**
     * Zip files found by the last loadOfflineData call, for list types 1 and 2; getWifiDataFiles
     * returns the first set and getBtDataFiles the second.
     */
    private static File[] offlineZipFiles;
    private static File[] updatedZipFiles;

    private final Context appContext;
    /**
     * Status of the last unpack or start. It begins at 6, so startLocating refuses to run until
     * initOfflineData has set it to 0.
     */
    private int lastError = 6;

    public static int getStableReportCount() {
        return stableReportCount;
    }

    public static double getValidRatioThreshold() {
        return threshold;
    }

    /**
     * Checks the server for a newer offline data version of the building.
     * @param context
     * @param buildingId
     * @param listener
     */
    public static void checkLocationData(Context context, int buildingId, final MapDataCheckListener listener) {
        // With no context, or no available network, the listener gets onLocationKept(273) at once
        // and no request is sent.
        boolean isOnline = false;
        if (null != context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            if (network != null) {
                isOnline = network.isAvailable();
            }
        }
        if (!isOnline) {
            listener.onLocationKept(273);
        } else {
            // The server base URL comes from shared preferences, with a default host as fallback,
            // and the building id is appended as a query parameter.
            TextRequestTask task = new TextRequestTask(context.getSharedPreferences("app_car_shared_preference", Context.MODE_PRIVATE).getString("FP_SERVER_URL", "http://map.example:8080") + "/MAP/services/GetFPOffLineVersionService?buildingid=" + buildingId);
            // VersionCheckCallback handles the reply; if starting the request throws, the listener
            // gets 273, as when there is no network.
            try {
                PositionListener callback = new VersionCheckCallback(listener, context, buildingId);
                task.start(callback);
            } catch (Exception e) {
                listener.onLocationKept(273);
            }
        }
    }

    /**
     * Returns at once; the download runs on a new DownloadThread, which calls the listener from
     * that thread.
     */
    public static void updateLocationData(Context context, int version, String url, MapDataUpdateCallback listener) {
        DownloadThread th = new DownloadThread(context, version, url, listener);
        th.start();
    }

    public static int getMode() {
        return mode;
    }

    /**
     * Writes the mode into the static Config.mode that loadOfflineData, startLocating and stop
     * switch on, so the most recently constructed instance's mode governs every instance.
     */
    public LocationConfig(Context appContext, int mode) {
        this.appContext = appContext;
        Config.mode = mode;
        LocationConfig.mode = mode;
    }

    /**
     * Loading offline data.
     */
    private int loadOfflineData(final UnpackCallback listener) {
        // Lists the zip files in the zip directory twice, with list types 1 and 2, and keeps both
        // results in static fields.
        offlineZipFiles = Utils2.listDataFiles(DataPaths.getZipPath(appContext), ".zip", 1);
        updatedZipFiles = Utils2.listDataFiles(DataPaths.getZipPath(appContext), ".zip", 2);

        // Mode 1 unpacks the type 1 files and mode 2 the type 2 files, returning 3 or 5 when that
        // set is empty. Mode 4 needs both sets and unpacks them together. Any other mode unpacks
        // nothing and returns 0.
        switch (Config.mode) {
            case 1:
                if ((offlineZipFiles == null) || (offlineZipFiles.length == 0))
                    return 3;
                Utils2.unpackFiles(appContext, offlineZipFiles, listener);
                break;
            case 2:
                if ((updatedZipFiles == null) || (updatedZipFiles.length == 0)) {
                    return 5;
                }
                Utils2.unpackFiles(appContext, updatedZipFiles, listener);
                break;
            case 4:
                if ((offlineZipFiles == null) || (offlineZipFiles.length == 0))
                    return 3;
                if ((updatedZipFiles == null) || (updatedZipFiles.length == 0)) {
                    return 5;
                }
                // Concatenates the two sets with the type 1 files first; e.g. 2 and 3 files give
                // an array of 5.
                File[] tmpFiles = new File[offlineZipFiles.length + updatedZipFiles.length];
                System.arraycopy(offlineZipFiles, 0, tmpFiles, 0, offlineZipFiles.length);
                System.arraycopy(updatedZipFiles, 0, tmpFiles, offlineZipFiles.length, updatedZipFiles.length);
                Utils2.unpackFiles(appContext, tmpFiles, listener);
                break;
        }

        return 0;
    }

    public static File[] getWifiDataFiles() {
        return offlineZipFiles;
    }

    public static File[] getBtDataFiles() {
        return updatedZipFiles;
    }

    /**
     * Start Wifi Service.
     */
    private int startWifiService() {
        // Starts WifiLocationService before checking Wi-Fi, so the service runs even when Wi-Fi is
        // off. Returns 8 if the service could not be started, 2 if Wi-Fi is disabled, else 0.
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        Intent svc = new Intent(appContext, WifiLocationService.class);
        ComponentName service = appContext.startService(svc);
        if (service == null) {
            return 8;
        }
        boolean enabled = wifiManager.isWifiEnabled();
        if (!enabled) {
            return 2;
        }
        return 0;
    }
    
    /**
     * Start Bluetooth Service
     */
    private int startBluetoothService(){
    	// Returns 9 if BtLocationService could not be started, and 4 if the device has no
    	// Bluetooth adapter or it is switched off, else 0. In the case that returns 4, the service
    	// has already been started.
    	BluetoothManager btManager = (BluetoothManager) appContext.getSystemService(Context.BLUETOOTH_SERVICE);
    	BluetoothAdapter btAdapter = btManager.getAdapter();
    	Intent svc = new Intent(appContext, BtLocationService.class);
    	ComponentName service = appContext.startService(svc);
    	if (service == null){
    		return 9;
    	}
    	if (btAdapter==null || (btAdapter!=null && !btAdapter.isEnabled())){
    		return 4;
    	}
    	return 0;
    }
    
    private int stopBluetoothService(){
    	Intent svc = new Intent(appContext, BtLocationService.class);
    	// stopService returns false when no such service was running, and that is reported as 9.
    	boolean success = appContext.stopService(svc);
    	if (!success)
    		return 9;
    	return 0;
    }
    
    private int stopWifiService(){
    	Intent svc = new Intent(appContext, WifiLocationService.class);
    	// A false result from stopService, meaning no such service was running, is reported as 8.
    	boolean success = appContext.stopService(svc);
    	if (!success)
    		return 8;
    	return 0;
    }

    /**
     * 解离offline资源
     * @return
     * 		0: 成功
     * 		>0: 错误码
     */
    public int initOfflineData(final UnpackCallback callback){
        {
        	//将assets中的离线包复制到zip目录
        	Context context = appContext;
        	// Copies each asset in the assets root whose name contains both TDOfflineData_ and
        	// .zip to the zip path joined with that name, replacing any existing file.
        	final String mapPath = DataPaths.getZipPath(appContext);
		    try {
		    	//遍历assets目录中的文件
		    	String pathnames[] = context.getAssets().list("");
		    	for (String pathname : pathnames){
		    		if (pathname.contains("TDOfflineData_") && pathname.contains(".zip")){
		    			FileOutputStream fos = new FileOutputStream(mapPath + pathname);
		    			InputStream inputStream = null;
		    			try {
		    				inputStream = context.getAssets().open(pathname);
		    				// Copies in 1 KB chunks until read returns no more bytes.
		    				byte[] buffer = new byte[1024];
		    				int len = inputStream.read(buffer);
		    				while (len > 0) {
		    					fos.write(buffer, 0, len);
		    					len = inputStream.read(buffer);
		    				}
		    				fos.flush();
		    			} finally {
		    				// The nested finally closes the output file even if closing the asset
		    				// stream throws.
		    				try {
		    					if (inputStream != null)
		    						inputStream.close();
		    				} finally {
		    					fos.close();
		    				}
		    			}
		    		}
		    	}
			} catch (Exception e) {
				// A failed copy is only printed; unpacking still runs on whatever zips are already
				// present.
				e.printStackTrace();
			}
        }

        // The unpack status is kept in lastError, which gates startLocating and is returned by
        // getStatus.
        lastError = loadOfflineData(callback);
        Utils2.log("Error:" + lastError);

        return lastError;
    }

    /**
     * Set the location of intervals.
     * <p/>
     * @param interval
     */
    public void setBleScanPeriod(int interval) {
        // Stored in the static Config, so it applies to every instance.
        Config.timeoutMs = interval;
    }

    public void setLocationListener(LocationListener listener) {
        // stop resets this listener to null.
        LocationService.setListener(listener);
    }

    public void setOptions(boolean offline, boolean verbose) {
        Config.offlineMode = offline;
        Config.verbose = verbose;
    }
    
    public void setLocationPeriod(int sampleSize){
    	// The collector counts this period in 20 ms sleeps, so it is rounded up to a multiple of
    	// 20; e.g. 510 waits 520 ms between reports.
    	Config.sampleSize = sampleSize;
    }

    public int getStatus() {
        return lastError;
    }

    /**
     * Unpacks the offline data, then starts locating; the status is ready when the callback is called.
     */
    public int start(final UnpackCallback callback) {
        // Wraps the caller's callback so that, when unpacking reports completion, locating is
        // started and its status stored before the caller is told. The value returned right away
        // is the unpack status.
        return initOfflineData(new UnpackCallback() {
            public void onComplete() {
                lastError = startLocating();
                callback.onComplete();
            }
        });
    }

    /**
     * Starts locating.
     */
    public int startLocating() {
        // Returns the last unpack code unless it was 0, which is 6 if no unpack has run.
        if (0 != lastError) {
            Utils2.log("Error:0");
            return lastError;
        }

        int err = 0;
        switch (Config.mode) {
            case 1:
                err = startWifiService();
                // Wi-Fi being off (2) is logged but not treated as fatal, since the service was
                // already started; any other error returns at once.
                if (err > 0) {
                    Utils2.log("Error:" + err);
                    if (err != 2) {
                        return err;
                    }
                }
                break;
            case 2:
            	err = startBluetoothService();
            	// Bluetooth being unavailable or off (4) is logged and tolerated in the same way;
            	// 9 returns at once.
            	if (err > 0){
            		Utils2.log("Error:" + err);
            		if (err != 4)
            			return err;
            	}
                break;
            case 4:
                // Mode 4 starts Wi-Fi and then Bluetooth; a fatal Wi-Fi error returns before
                // Bluetooth is tried.
                err = startWifiService();
                if (err > 0) {
                    Utils2.log("Error:" + err);
                    if (err != 2) {
                        return err;
                    }
                }
                err = startBluetoothService();
                if (err > 0){
                	Utils2.log("Error:" + err);
                	if (err != 4)
                		return err;
                }
                break;
        }
        // Reached when no fatal error occurred, and also for modes other than 1, 2 and 4; this
        // lets the collector thread begin reporting.
        LocationCollector.getInstance().setRunning(true);
        return 0;
    }

    /**
     * Stops locating and clears the location listener.
     */
    public int stop() {
        // Stops collector reports and clears the listener before stopping services, so both happen
        // even if a service stop fails.
        LocationCollector.getInstance().setRunning(false);
        LocationService.setListener(null);
        int err = 0;
        switch (Config.mode) {
            case 1:
            	err = stopWifiService();
            	if (err > 0){
            		Utils2.log("Error:" + err);
            		return err;
            	}
                break;
            case 2:
            	err = stopBluetoothService();
            	if (err > 0){
            		Utils2.log("Error:" + err);
            		return err;
            	}
                break;
            case 4:
                // In mode 4, a failed Wi-Fi stop returns before the Bluetooth service is stopped.
                err = stopWifiService();
                if (err > 0){
                	Utils2.log("Error:" + err);
                	return err;
                }
                err = stopBluetoothService();
                if (err > 0){
            		Utils2.log("Error:" + err);
            		return err;
            	}
                break;
        }
        return 0;
    }

    public static abstract interface UnpackCallback {
        public abstract void onComplete();
    }

    private static final class DownloadThread extends Thread {
        private MapDataUpdateCallback listener;
        private String url;
        private Context context;
        int version;

        DownloadThread(Context paramContext, int version, String url, MapDataUpdateCallback listener) {
            this.listener = listener;
            this.url = url;
            this.context = paramContext;
            this.version = version;
        }

        public final void run() {
            FileDownloader downloader = new FileDownloader(context);
            // Builds the saved name from the URL's last path segment, with its extension replaced
            // by _version.zip; e.g. a last segment B7.zip with version 3 gives B7_3.zip.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
            fileName = fileName + "_" + version + ".zip";
            // A download result of 0 counts as success; the listener is called on this background
            // thread.
            boolean flag = downloader.download(url, DataPaths.getZipPath(context), fileName) == 0;
            if (flag) {
                listener.onUpdateComplete();
            } else {
                listener.onUpdateError();
            }
        }
    }
}
