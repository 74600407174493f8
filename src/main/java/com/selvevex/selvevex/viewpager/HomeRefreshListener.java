/*
 * Swipe-to-refresh callback for HomePager1 that cancels the pager's outstanding requests, then
 * restarts location on its activity.
 */
package com.selvevex.selvevex.viewpager;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomePager1 pager;

    HomeRefreshListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onRefresh() {
        pager.cancelRequests();
        pager.activity.startLocation();
    }
}
