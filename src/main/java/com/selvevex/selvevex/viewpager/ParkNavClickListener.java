/*
 * Sends taps on a park list item's action control to navigateTo, which needs a Park in the clicked
 * view's tag.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

    class ParkNavClickListener implements View.OnClickListener {
        final ParkMapPager pager;

        ParkNavClickListener(ParkMapPager pager) {
            this.pager = pager;
        }

        @Override
        public void onClick(View v) {
            pager.navigateTo(v);
        }
    }
