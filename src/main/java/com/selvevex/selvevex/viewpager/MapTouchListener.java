/*
 * Hides the selected marker's info window on any map touch. It first checks that the map and a
 * selected marker exist and that the window is showing.
 */
package com.selvevex.selvevex.viewpager;

import android.view.MotionEvent;

import com.amap.api.maps.AMap;

class MapTouchListener implements AMap.OnMapTouchListener {
    final HomePager1 pager;

    MapTouchListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        if (pager.aMap != null && pager.selectedMarker != null && pager.selectedMarker.isInfoWindowShown()) {
            pager.selectedMarker.hideInfoWindow();
        }
    }
}
