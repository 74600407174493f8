/*
 * Hides a marker's info window when the window itself is tapped, so one tap on the window closes
 * it.
 */
package com.selvevex.selvevex.viewpager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

    class InfoWindowCloseListener implements AMap.OnInfoWindowClickListener {
        final ParkMapPager pager;

        InfoWindowCloseListener(ParkMapPager pager) {
            this.pager = pager;
        }

        @Override
        public void onInfoWindowClick(Marker marker) {
            marker.hideInfoWindow();
        }
    }
