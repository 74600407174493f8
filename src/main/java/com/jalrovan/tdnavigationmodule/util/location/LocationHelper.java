/*
 * Runs one shared LocationConfig for positioning that needs Bluetooth LE, and reports its status
 * codes as toasts. getInstance builds the helper once, setting scan and location periods from
 * NavigationConfig. start checks the device, attaches the caller's listener, starts the service
 * with a LocationCallback and toasts the start result. Both that result and the status read when
 * the callback completes go through showError. stop halts the service.
 */
package com.jalrovan.tdnavigationmodule.util.location;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.selvevex.selvevex.R;
import com.jalrovan.hybridlocationservice.LocationConfig;
import com.jalrovan.hybridlocationservice.listener.LocationListener;
import com.jalrovan.tdnavigationmodule.NavigationConfig;
import com.jalrovan.tdnavigationmodule.util.ToastUtil;

public class LocationHelper {
    private Context context;
    LocationConfig locationService;

    protected static LocationHelper instance;

    private LocationHelper(Context context) {
        this.context = context;
        if (locationService == null) {
            locationService = new LocationConfig(context, 2);
            locationService.setBleScanPeriod(NavigationConfig.bleScanPeriod);
            locationService.setLocationPeriod(NavigationConfig.locationPeriod);
            locationService.setOptions(false, false);
        }
    }

    /**
     * The first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static LocationHelper getInstance(Context context) {
        synchronized (LocationHelper.class) {
            if (instance == null) {
                instance = new LocationHelper(context);
            }
        }
        return instance;
    }

    public void start(LocationListener listener) {

        // Requires API 18 (JELLY_BEAN_MR2) and the Bluetooth LE system feature; if either is
        // missing, status 9 is toasted and the service is not started.
        boolean ok = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

        boolean ok1 = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);

        if (!ok || !ok1) {// 如设备不支持BLE，则显示Toast
            showError(9);
            return;
        }

        locationService.setLocationListener(listener);
        int code = locationService.start(new LocationCallback(this));
        showError(code);

    }

    /**
     * Maps each listed status code to a string resource toast; a code not listed shows nothing.
     */
    void showError(int status) {
        switch (status) {
            case 8:
                ToastUtil.showToast(context, R.string.err_wifi_service);
                break;
            case 9:
                ToastUtil.showToast(context, R.string.err_bt_service);
                break;
            case 4:
                ToastUtil.showToast(context, R.string.err_bt_disable);
                break;
            case 5:
                ToastUtil.showToast(context, R.string.err_bt_data_cache);
                break;
            case 6:
                ToastUtil.showToast(context, R.string.err_data_not_loaded);
                break;
            case 12:
                ToastUtil.showToast(context, R.string.err_unknown);
                break;
            case 2:
                ToastUtil.showToast(context, R.string.err_wifi_disable);
                break;
            case 3:
                ToastUtil.showToast(context, R.string.err_wifi_data_cache);
                break;
        }

    }

    public void stop() {
        if (locationService != null)
            locationService.stop();
    }


}
