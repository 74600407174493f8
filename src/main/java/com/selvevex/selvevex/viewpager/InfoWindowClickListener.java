/*
 * Closes a marker's info window when the window itself is tapped, so a tap on it acts as a
 * dismissal.
 */
package com.selvevex.selvevex.viewpager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class InfoWindowClickListener implements AMap.OnInfoWindowClickListener {
    final HomePager1 pager;

    InfoWindowClickListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        marker.hideInfoWindow();
    }
}
