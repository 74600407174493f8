/*
 * Throttled click for HomeBannerAdapter1 rows: the base ThrottledClickListener, set up with the
 * given interval, filters clicks, and those it passes call pager.navigateToBanner.
 */
package com.selvevex.selvevex.ui.adapter;

import android.view.View;

import com.selvevex.selvevex.common.listener.ThrottledClickListener;

class BannerDelayClickListener1 extends ThrottledClickListener {

    final HomeBannerAdapter1 adapter;

    BannerDelayClickListener1(HomeBannerAdapter1 adapter, long interval) {
        super(interval);
        this.adapter = adapter;
    }

    @Override
    public void onThrottledClick(View v) {
        adapter.pager.navigateToBanner(v);
    }
}
