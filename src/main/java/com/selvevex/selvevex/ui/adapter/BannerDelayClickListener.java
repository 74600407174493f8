/*
 * Sends throttled banner clicks from a HomeBannerAdapter to pager.navigateFromBanner; the interval
 * given at construction goes to ThrottledClickListener, which decides which clicks reach
 * onThrottledClick.
 */
package com.selvevex.selvevex.ui.adapter;

import android.view.View;

import com.selvevex.selvevex.common.listener.ThrottledClickListener;

class BannerDelayClickListener extends ThrottledClickListener {

    final HomeBannerAdapter adapter;

    BannerDelayClickListener(HomeBannerAdapter adapter, long interval) {
        super(interval);
        this.adapter = adapter;
    }

    @Override
    public void onThrottledClick(View v) {
        adapter.pager.navigateFromBanner(v);
    }
}
