/*
 * Receives location updates for HomeActivity and stores every successful fix in HomeActivity's
 * static longitude, latitude and currentLocation fields, which other code can read. Two one-shot
 * flags on the activity, gpsPending and addressPending, are cleared on the first successful fix
 * whose country passes StringUtils.isNotEmpty. The gpsPending step also tells the web page to reload its map
 * location. Failed fixes are logged and counted in the activity's counter. From the second failure
 * on, error code 12 triggers a permission request, and firstLaunch allows that request only once.
 */
package com.selvevex.selvevex;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.common.support.DateUtil;

import org.apache.commons.lang3.StringUtils;

class HomeLocationListener implements AMapLocationListener {

    /**
     * Owning activity, whose gpsPending, addressPending, counter and firstLaunch fields this
     * listener reads and changes.
     */
    final HomeActivity homeActivity;

    HomeLocationListener(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            StringBuffer sb = new StringBuffer();
            // Error code 0 is the only success path; every other code goes to the failure branch
            // below.
            if (amapLocation.getErrorCode() == 0) {
                // 定位成功回调信息，设置相关消息
                HomeActivity.defaultLongitude = amapLocation.getLongitude();
                HomeActivity.defaultLatitude = amapLocation.getLatitude();
                HomeActivity.currentLocation = amapLocation;
                //初次初始化地理位置
                if (homeActivity.gpsPending && HomeActivity.currentLocation != null && StringUtils.isNotEmpty(HomeActivity.currentLocation.getCountry())) {
                    homeActivity.gpsPending = false;
                    HomeActivity.webFragment.loadUrl("javascript:map.reloadLoc()");
                }
                // currentLocation was just set to the non-null amapLocation, so reading its
                // country here cannot hit null.
                if (homeActivity.addressPending && StringUtils.isNotEmpty(HomeActivity.currentLocation.getCountry())) {
                    StringBuffer address = new StringBuffer();
                    // The parts are joined with no separators, so the logged address is one
                    // unbroken run of text.
                    address.append(amapLocation.getCountry() + amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum());
                    AppLogger.logInfo(address.toString());
                    homeActivity.addressPending = false;
                }
            } else {
                // 定位失败
                Log.i("EnjoyCar", sb.append("定位失败\n").append("错误码:" + amapLocation.getErrorCode() + "\n")
                        .append("错误信息:" + amapLocation.getErrorInfo() + "\n")
                        .append("错误描述:" + amapLocation.getLocationDetail() + "\n").toString());
                String lastTipsTime = AppPreferences.getInstance().getString("LOCATION_TIPS_TIME", "");
                int tipsCount = AppPreferences.getInstance().getInt("LOCATION_TIPS_COUNT", 0);
                // When StringUtils.isNotEmpty rejects the stored time, diff stays 0; otherwise it is the number of
                // seconds from the stored time to now.
                long diff = StringUtils.isNotEmpty(lastTipsTime) ? DateUtil.getDiffSeconds(lastTipsTime, DateUtil.now(), "yyyy-MM-dd HH:mm:ss").longValue() : 0L;
                AppLogger.logInfo("diff =" + diff + "count=" + tipsCount);
                // The counter is never reset here. The first failure brings it to 1 and does
                // nothing more; the second and every later failure reach the code-12 check, where
                // firstLaunch limits the permission request to one call.
                homeActivity.counter++;
                if (homeActivity.counter >= 2) {
                    if (amapLocation.getErrorCode() == 12) {
                        if (homeActivity.firstLaunch) {
                            homeActivity.requestLocatePermissions();
                            homeActivity.firstLaunch = false;
                        }
                    }
                }
            }
        } else {
            // A null update is only logged, and the stored location fields keep their previous
            // values.
            AppLogger.logInfo("定位失败!!location is null !:");
        }
    }
}
