/*
 * Opens the bind-parking-space web page for a banner's park. The click builds a Park carrying only
 * the banner's map id and park id, opens WebViewActivity at UrlConfig.staticUrl +
 * "/bindParkingSpace" and attaches that Park under PARAM_KEY.
 */
package com.selvevex.selvevex.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.domain.HomeBanner;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.ui.web.WebViewActivity;

class BindParkClickListener implements View.OnClickListener {

    final HomeBannerAdapter1 adapter;
    final HomeBanner banner;

    BindParkClickListener(HomeBannerAdapter1 adapter, HomeBanner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // Only map id and id are filled in; no other Park field is set by this code.
        Park park = new Park();
        park.setMapId(banner.getMapId());
        park.setId(banner.getParkId());
        Intent intent = WebViewActivity.createIntent(adapter.activity, UrlConfig.staticUrl + "/bindParkingSpace");
        intent.putExtra("PARAM_KEY", park);
        adapter.activity.startActivity(intent);
    }
}
