/*
 * Recenters the home map on the last known device location at zoom 15 when clicked.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.selvevex.selvevex.MainActivity;

class HomeLocateClickListener implements View.OnClickListener {
    final HomePager1 pager;

    HomeLocateClickListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        // Reads the static MainActivity.lastLocation at click time, so the camera goes wherever
        // the activity last stored a fix.
        LatLng location = new LatLng(MainActivity.lastLocation.getLatitude(), MainActivity.lastLocation.getLongitude());
        // animateCamera moves the view smoothly instead of jumping.
        pager.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15.0f));
    }
}
