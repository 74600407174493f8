/*
 * Logs a fixed line when the search icon is tapped; it starts no search itself.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

import com.selvevex.selvevex.AppLogger;

    class SearchDebugClickListener implements View.OnClickListener {
        final ParkMapPager pager;

        SearchDebugClickListener(ParkMapPager pager) {
            this.pager = pager;
        }

        @Override
        public void onClick(View v) {
           AppLogger.logInfo("w s .......................................................");
        }
    }
