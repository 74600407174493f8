/*
 * Sends clicks on the info window's navigation control to ParkMapPager.navigateTo, which needs the
 * clicked view's tag to hold a Park.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

    class InfoWindowNavListener implements View.OnClickListener {
        final ParkMapPager pager;

        InfoWindowNavListener(ParkMapPager pager) {
            this.pager = pager;
        }

        @Override
        public void onClick(View params) {
            pager.navigateTo(params);
        }
    }
