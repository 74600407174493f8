/*
 * Sets up shared services when the process starts and acts as the app's indoor location listener.
 * onCreate stores the static context and instance, registers with EventBus, picks a storage root,
 * and initialises push, layout, crash reporting, a network cache, toasts and speech. The static
 * helpers start, reset and stop locating and the step sensors through the stored instance and
 * context, so they rely on onCreate having run. Each fix passes through onLocationChanged, which
 * smooths it per floor, stores it as the shared last location and posts it on EventBus.
 */
package com.jalrovan.tdnavigationmodule;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.cache.DiskBasedCache;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.manager.AppManager;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.datatransfer.service.NavigationApi;
import com.iflytek.cloud.SpeechUtility;
import com.jalrovan.JalroVanConfig;
import com.jalrovan.hybridlocationservice.IndoorLocation;
import com.jalrovan.hybridlocationservice.listener.LocationListener;
import com.jalrovan.hybridlocationservice.loader.Config;
import com.jalrovan.tdmap.bean.TDPointF;
import com.jalrovan.tdnavigationmodule.model.event.MapDataEvent;
import com.jalrovan.tdnavigationmodule.model.event.LocationDataEvent;
import com.jalrovan.tdnavigationmodule.util.location.LocationHelper;
import com.jalrovan.tdnavigationmodule.util.location.PointSmoother;
import com.jalrovan.tdnavigationmodule.util.location.StepSensorManager;
import com.jalrovan.tdnavigationmodule.ui.TDNavigationActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.autolayout.config.AutoLayoutConifg;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.http.util.TextUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MApplication extends MultiDexApplication implements LocationListener {

    /**
     * Set in onCreate; static helpers such as restartLocation and stopLocation read it, so it is
     * null before the application starts.
     */
    private static Context appContext;
    private static MApplication instance;
    private static String storageRoot;

    /**
     * The most recent fix, shared across the process: onLocationChanged first stores the raw fix
     * here, then replaces it with the smoothed one unless it returns early; resetLocation clears
     * it.
     */
    private static IndoorLocation lastLocation;
    /**
     * Smoother for the current track; it is replaced when the floor changes, after a gap of more
     * than 5000 ms between fixes, or when resetLocation clears it.
     */
    private PointSmoother indoorConverter;
    /**
     * Counts consecutive fixes in navigation mode 2 that arrive without a recent step; any fix
     * with a recent step sets it back to 0.
     */
    private int failCount;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes in them can load during
        // application setup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and appContext are assigned before anything else, so the later steps and the
        // static helpers can use them.
        instance = this;
        appContext = getApplicationContext();
        // Registering here lets updateMapFinish and updateFPFinish receive their events on the
        // main thread.
        EventBus.getDefault().register(this);
        // Location caching follows the stored TD_LOG flag and is off when that preference is
        // absent.
        Config.cacheEnabled = AppPreferences.getInstance().getBoolean("TD_LOG", false);
        initStorageRoot(appContext);

        AppManager.getInstance().init(appContext);
        //初始化极光推送
        JPushInterface.init(this);
        JPushInterface.setDebugMode(true);

        AutoLayoutConifg.getInstance().init(appContext);
        JalroVanConfig.init(getBaseContext(), false, appContext.getPackageName());
        this.initCrashReport();
        this.initNetwork();
        Toasty.Config.getInstance().setTextColor(ContextCompat.getColor(instance, R.color.theme_color)).apply();
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
    }

    private void initCrashReport() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = readProcessName(android.os.Process.myPid());
        // 设置是否为上报进程      bugly
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports upload only from the process whose name equals the package name; if the
        // name cannot be read, upload is left on.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), getString(R.string.bugly_id), true, strategy);
    }

    private void initNetwork() {
        // The Volley queue uses a 1 MiB (1024 * 1024 bytes) disk cache in the app cache directory
        // and an HttpURLConnection-based stack; start() launches its dispatchers.
        int DEFAULT_MAX_CACHE_SIZE = 1024 * 1024;

        DiskBasedCache diskCache = new DiskBasedCache(this.getCacheDir(), DEFAULT_MAX_CACHE_SIZE);
        BasicNetwork network = new BasicNetwork(new HurlStack());
        RequestQueue mRequestQueue = new RequestQueue(diskCache, network);
        mRequestQueue.start();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static IndoorLocation getLastLocation() {
        // Returns the stored fix only while its timestamp is less than 5000 ms behind
        // System.currentTimeMillis; e.g. a fix from 3000 ms ago is returned, and one from 6000 ms
        // ago gives null.
        if (lastLocation != null && System.currentTimeMillis() - lastLocation.getTimestamp() < 5000)
            return lastLocation;
        else
            return null;
    }

    private void initStorageRoot(Context ctx) {
        // Uses external storage when it is mounted, or when it is built in and not removable;
        // otherwise uses the app's internal files directory. Below SDK 9, storageRoot is not
        // assigned here.
        if (Build.VERSION.SDK_INT >= 9) {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                storageRoot = Environment.getExternalStorageDirectory().getPath();
            } else {
                storageRoot = ctx.getFilesDir().getAbsolutePath();
            }
        }
    }

    /**
     * 获取应用数据目录
     */
    public static String getAppDataDir() {
        // The data directory is the storage root plus "dmtown", e.g. a root of /sdcard gives
        // /sdcard/dmtown.
        return storageRoot + File.separator + "dmtown";
    }

    @Override
    public void onLocationChanged(IndoorLocation location) {
        // previous keeps the prior fix for the gap and floor checks below, because lastLocation is
        // overwritten with the raw fix right away.
        IndoorLocation previous = lastLocation;
        lastLocation = location;
        if (TDNavigationActivity.navigationMode == 2) {
            // In mode 2 the count rises on each fix with no recent step: the first such fix gives
            // 1 and is still smoothed, and the second gives 2 and is posted raw, skipping the
            // smoother and the mapId update; a fix with a recent step resets the count to 0.
            if (!StepSensorManager.getInstance(getBaseContext()).hasRecentStep()) {
                failCount++;
            } else {
                failCount = 0;
            }
            if (failCount >= 2) {
                if (lastLocation != null) {
                    EventBus.getDefault().post(lastLocation);
                }
                return;
            }
        }
        if (previous != null) {
            // A gap of more than 5000 ms since the previous fix discards the smoother state built
            // from the earlier fixes.
            if (System.currentTimeMillis() - previous.getTimestamp() > 5000) {
                indoorConverter = new PointSmoother();
            }
        }

        // A new smoother also starts on the first fix, after a reset, and on any change of floor
        // number, compared with equals.
        if (indoorConverter == null || previous == null || !location.getFloorNo().equals(previous.getFloorNo())) {
            indoorConverter = new PointSmoother();
        }
        TDPointF point = indoorConverter.smooth(location.getX(), location.getY());
        // The smoothed point keeps the raw fix's building, floor and timestamp, so getLastLocation
        // ages it by the original fix time.
        lastLocation = new IndoorLocation(point.xCoord, point.yCoord, location.getBuildingId(), location.getFloorNo(), location.getTimestamp());
        // mapId follows the building of every smoothed fix.
        NavigationConfig.mapId = lastLocation.getBuildingId();
        EventBus.getDefault().post(lastLocation);
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public void onCheckResult(boolean b, double v) {
    }

    @Override
    public void onLocateResult(boolean b, double v) {
        if (!b) {
            EventBus.getDefault().post("fail");
        }
    }

    /**
     * Clearing lastLocation and the smoother makes the next fix start a new smoothing track; this
     * needs instance, which onCreate sets. The step sensors then start, and map and location data
     * are loaded.
     */
    public static void resetLocation() {
        AppLogger.logInfo("IndoorLocation start mapId:" + NavigationConfig.mapId);
        EventBus.getDefault().post("checkBluetooth");
        lastLocation = null;
        instance.indoorConverter = null;
        startSensors();
        NavigationApi.loadMap();
        NavigationApi.loadLocation();
    }

    public static void restartLocation() {
        AppLogger.logInfo("IndoorLocation restart  mapId:" + NavigationConfig.mapId);
        // Passes this application as the listener, so fixes reach onLocationChanged.
        LocationHelper.getInstance(appContext).start(instance);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMapFinish(MapDataEvent messege) {
        // A code of 0 shows a map update failure alert; other codes do nothing.
        if (messege.getCode() == 0) {
            AppLogger.showAlert("地图更新失败,请稍后重试");
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFPFinish(LocationDataEvent messege) {
        // An index of 0 shows a fingerprint package update failure alert.
        if (messege.getIndex() == 0) {
            AppLogger.showAlert("指纹包更新失败,请稍后重试");
        }
    }

    public static void stopLocation() {
        AppLogger.logInfo("MApplication stopLocation");
        // Stops locating first, then the step sensors that startSensors started.
        LocationHelper.getInstance(appContext).stop();
        stopSensors();
    }

    /**
     * 获取进程号对应的进程名
     */
    private static String readProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by NUL bytes; trim strips them because it
            // removes characters at or below U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public static void startSensors() {
        StepSensorManager.getInstance(appContext).start();
    }

    public static void stopSensors() {
        StepSensorManager.getInstance(appContext).stop();
    }
}
