/*
 * Collapses the sliding park list when the faded area around the open panel is tapped.
 * ParkMapPager hands this listener to the panel through setFadeOnClickListener.
 */
package com.selvevex.selvevex.viewpager;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

    class PanelCollapseListener implements View.OnClickListener {
        final ParkMapPager pager;

        PanelCollapseListener(ParkMapPager pager) {
            this.pager = pager;
        }

        @Override
        public void onClick(View view) {
            pager.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
    }
