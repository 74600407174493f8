/*
 * Click that starts an exit lookup: shows loading, records the banner as adapter.currentBanner,
 * then calls parkService.getOutGate with the park id, banner code and adapter.handler.
 */
package com.selvevex.selvevex.ui.adapter;

import android.view.View;

import com.selvevex.selvevex.datatransfer.domain.HomeBanner;

class BannerParkSelectListener implements View.OnClickListener {

    final HomeBannerAdapter1 adapter;
    final HomeBanner banner;

    BannerParkSelectListener(HomeBannerAdapter1 adapter, HomeBanner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showLoading();
        // Set before the request goes out, since ExitSelectListener later reads and updates
        // currentBanner.
        adapter.currentBanner = banner;
        adapter.parkService.getOutGate(adapter.handler, banner.getParkId(), banner.getCode());
    }
}
