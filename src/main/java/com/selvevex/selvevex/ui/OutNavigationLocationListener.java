/*
 * Receives AMap location fixes for OutNavigationActivity. Each non-null fix goes to setRoute
 * whenever routeIndex is above -1. Only the first non-null fix while firstLocation is true fills
 * the coordinate fields. A failed first fix logs its error details instead.
 */
package com.selvevex.selvevex.ui;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.selvevex.selvevex.AppLogger;

/**
 * 高德定位回调
 */
class OutNavigationLocationListener implements AMapLocationListener {

    final OutNavigationActivity activity;

    OutNavigationLocationListener(OutNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        if (aMapLocation != null) {
            // Values of -1 and below skip route updates; from 0 up, every fix is fed to the route,
            // not only the first.
            if (activity.routeIndex > -1) {
                activity.setRoute(aMapLocation);
            }
        }

        if (aMapLocation == null) {
            AppLogger.logInfo("定位失败!!location is null !:");
        } else {

            // Later fixes return here until something sets firstLocation back to true.
            if (aMapLocation == null || !activity.firstLocation) {
                return;
            }
            // The flag is cleared before the error code is checked, so a failed first fix also
            // uses up the one-shot and leaves the fields empty.
            activity.firstLocation = false;

            StringBuffer sb = new StringBuffer();
            // Error code 0 counts as success; any other code takes the failure branch.
            if (aMapLocation.getErrorCode() == 0) {//定位成功回调信息，设置相关消息
                sb.append("定位成功\n")
                        .append("定位类型: " + aMapLocation.getLocationType() + "\n")
                        .append("经    度    : " + aMapLocation.getLongitude() + "\n")
                        .append("纬    度    : " + aMapLocation.getLatitude() + "\n")
                        .append("精    度    : " + aMapLocation.getAccuracy() + "米" + "\n")
                        .append("提供者    : " + aMapLocation.getProvider() + "\n")

                        .append("速    度    : " + aMapLocation.getSpeed() + "米/秒" + "\n")
                        .append("角    度    : " + aMapLocation.getBearing() + "\n")
                        // 获取当前提供定位服务的卫星个数
                        .append("星    数    : " + aMapLocation.getSatellites() + "\n")
                        .append("国    家    : " + aMapLocation.getCountry() + "\n")
                        .append("省            : " + aMapLocation.getProvince() + "\n")
                        .append("市            : " + aMapLocation.getCity() + "\n")
                        .append("城市编码 : " + aMapLocation.getCityCode() + "\n")
                        .append("区            : " + aMapLocation.getDistrict() + "\n")
                        .append("区域 码   : " + aMapLocation.getAdCode() + "\n")
                        .append("地    址    : " + aMapLocation.getAddress() + "\n")
                        .append("兴趣点    : " + aMapLocation.getPoiName() + "\n");

                // A locateTarget of 0 fills the start fields, and 1 or any other value fills the
                // end fields. Each field gets the full text of the double, so 12.5 becomes "12.5".
                if (activity.locateTarget == 0) {
                    activity.startLatView.setText(String.valueOf(aMapLocation.getLatitude()));
                    activity.startLonView.setText(String.valueOf(aMapLocation.getLongitude()));
                } else {
                    activity.endLatView.setText(String.valueOf(aMapLocation.getLatitude()));
                    activity.endLonView.setText(String.valueOf(aMapLocation.getLongitude()));
                }

                AppLogger.logInfo(aMapLocation.getLongitude() + ", " + aMapLocation.getLatitude());
            } else {
                //定位失败
                sb.append("定位失败\n")
                        .append("错误码:" + aMapLocation.getErrorCode() + "\n")
                        .append("错误信息:" + aMapLocation.getErrorInfo() + "\n")
                        .append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
                // This goes through android.util.Log rather than AppLogger, so the failure text
                // appears under the EnjoyCar tag.
                Log.i("EnjoyCar", sb.toString());
            }
        }
    }
}
