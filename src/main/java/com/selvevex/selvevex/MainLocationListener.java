/*
 * Receives location updates for MainActivity and stores every successful fix in MainActivity's
 * static longitude, latitude and lastLocation fields. The first fix whose country passes StringUtils.isNotEmpty
 * sends coordinates to homePager.moveCameraTo, gated by locating, and logs the address, gated
 * by restartFlag. Failures are logged and counted in tipCount. From
 * the second failure on, error code 12 uses the saved LOCATION_TIPS_COUNT and LOCATION_TIPS_TIME
 * preferences to decide whether showLocationTip runs, and clears that saved record once it is over
 * 12 hours old.
 */
package com.selvevex.selvevex;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.common.support.DateUtil;

import org.apache.commons.lang3.StringUtils;

 class MainLocationListener implements AMapLocationListener {

    final MainActivity mainActivity;

    MainLocationListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            StringBuffer sb = new StringBuffer();
            // Error code 0 is the only success path; every other code goes to the failure branch.
            if (amapLocation.getErrorCode() == 0) {
                // 定位成功回调信息，设置相关消息
                MainActivity.defaultLongitude = amapLocation.getLongitude();
                MainActivity.defaultLatitude = amapLocation.getLatitude();
                MainActivity.lastLocation = amapLocation;
                //初次初始化地理位置
                if (mainActivity.locating && MainActivity.lastLocation != null && StringUtils.isNotEmpty(MainActivity.lastLocation.getCountry())) {
                    mainActivity.homePager.moveCameraTo(MainActivity.defaultLatitude, MainActivity.defaultLongitude);
                    mainActivity.locating = false;
                }
                if (mainActivity.restartFlag && StringUtils.isNotEmpty(MainActivity.lastLocation.getCountry())) {
                    StringBuffer address = new StringBuffer();
                    // The parts are joined with no separators.
                    address.append(amapLocation.getCountry() + amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum());
                    AppLogger.logInfo(address.toString());
                    mainActivity.restartFlag = false;
                }
            } else {
                // 定位失败
                Log.i("EnjoyCar", sb.append("定位失败\n").append("错误码:" + amapLocation.getErrorCode() + "\n")
                        .append("错误信息:" + amapLocation.getErrorInfo() + "\n")
                        .append("错误描述:" + amapLocation.getLocationDetail() + "\n").toString());
                String lastTipsTime = AppPreferences.getInstance().getString("LOCATION_TIPS_TIME", "");
                int tipsCount = AppPreferences.getInstance().getInt("LOCATION_TIPS_COUNT", 0);
                // diff stays 0 when StringUtils.isNotEmpty rejects the stored time, so the time-gated branches
                // below cannot fire for an empty record.
                long diff = 0L;
                if (StringUtils.isNotEmpty(lastTipsTime)) {
                    diff = DateUtil.getDiffSeconds(lastTipsTime, DateUtil.now(), "yyyy-MM-dd HH:mm:ss");
                }
                AppLogger.logInfo("diff =" + diff + "count=" + tipsCount);
                // tipCount is never reset here. The first failure only counts, and the second and
                // every later failure reach the code-12 tips.
                mainActivity.tipCount++;
                if (mainActivity.tipCount >= 2) {
                    if (amapLocation.getErrorCode() == 12) {
                         // The saved count selects the tip: 0 shows tip 1 at once, 1 waits until
                         // diff reaches 30 seconds, and 2 waits until diff reaches 120 seconds. A
                         // count of 3 or more shows nothing. For example, count 1 with diff 45
                         // calls showLocationTip(2).
                         if (tipsCount == 0) {
                            mainActivity.showLocationTip(tipsCount + 1);
                        } else if (tipsCount == 1 && diff >= 30) {
                            mainActivity.showLocationTip(tipsCount + 1);

                        } else if (tipsCount == 2 && diff >= 120) {
                            mainActivity.showLocationTip(tipsCount + 1);

                        }
                        // 60 * 60 * 12 is 43200 seconds, which is 12 hours. Past that, the count
                        // and time are reset, so the next code-12 failure starts again at tip 1. A
                        // tip chosen above in the same call is still shown before the reset.
                        if (diff > 60 * 60 * 12) {
                            AppLogger.logInfo("超过24小时清空了保存记录:");
                            AppPreferences.getInstance().putInt("LOCATION_TIPS_COUNT", 0);
                            AppPreferences.getInstance().putString("LOCATION_TIPS_TIME", "");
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
