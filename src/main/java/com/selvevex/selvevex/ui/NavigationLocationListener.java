package com.selvevex.selvevex.ui;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;

/**
 * 导航定位: off the park's road graph the AMap navigation drives to the destination; the first fix on the road
 * graph starts the road navigation from there, which then gets every fix.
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
        LatLng here = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        if (activity.naviState != 2 && activity.mapNavi.getNaviPosition(here) != null) {
            activity.startNavi(here);
        } else if (activity.naviState == -1 && activity.routeReady) {
            activity.calculateDriveRoute(here);
        }
        if (activity.naviState == 2) {
            activity.mapNavi.receiveLocation(aMapLocation);
        }
    }
}
