/*
 * Turns the map back to north when the compass icon is tapped, by moving the pager's map camera to
 * a bearing of 360 degrees, which is the same as 0.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;

    class CompassResetListener implements View.OnClickListener {
        final ParkMapPager pager;

        CompassResetListener(ParkMapPager pager) {
            this.pager = pager;
        }

        @Override
        public void onClick(View v) {
            // moveCamera applies the bearing at once, unlike the animateCamera call used by the
            // locate button.
            CameraUpdate cameraUpdate =new CameraUpdateFactory().changeBearing(360);
            pager.aMap.moveCamera(cameraUpdate);
        }
    }
