package com.selvevex.selvevex.ui;

import com.zt.map.navi.model.MapNavi;

/**
 * 到达目的地: stops the AMap navigation once MapNavi reports the destination reached.
 */
class NavigationArriveListener implements MapNavi.NavigationListener {
    final ZTNavigationActivity activity;

    NavigationArriveListener(ZTNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArriveDestination() {
        activity.stopNavigation();
    }
}
