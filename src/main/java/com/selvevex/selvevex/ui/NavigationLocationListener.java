package com.selvevex.selvevex.ui;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;

/**
 * 导航定位: the first good fix starts the road navigation from there; every fix goes to MapNavi.
 */
class NavigationLocationListener implements AMapLocationListener {
    final ZTNavigationActivity activity;

    NavigationLocationListener(ZTNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            return;
        }
        if (activity.naviState == -1) {
            activity.startNavi(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        }
        activity.mapNavi.receiveLocation(aMapLocation);
    }
}
