/*
 * Animates the map to the last known device position at zoom level 15 when the locate button is
 * tapped.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.selvevex.selvevex.MainActivity;

    class LocateClickListener implements View.OnClickListener {
        final ParkMapPager pager;

        LocateClickListener(ParkMapPager pager) {
            this.pager = pager;
        }

        @Override
        public void onClick(View v) {
            // Reads the shared static last location, so that location must already be set before
            // the button is used.
            LatLng locationLatLng = new LatLng(MainActivity.lastLocation.getLatitude(), MainActivity.lastLocation.getLongitude());
            pager.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 15));
        }
    }
