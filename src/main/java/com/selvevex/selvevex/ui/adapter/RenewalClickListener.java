/*
 * Opens the renewal management web page for a banner, appending the whole banner serialised by
 * fastjson to UrlConfig.staticUrl + "/renewalManagement/" and starting WebViewActivity from the
 * adapter's activity.
 */
package com.selvevex.selvevex.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.domain.HomeBanner;
import com.selvevex.selvevex.ui.web.WebViewActivity;

class RenewalClickListener implements View.OnClickListener {

    final HomeBannerAdapter1 adapter;
    final HomeBanner banner;

    RenewalClickListener(HomeBannerAdapter1 adapter, HomeBanner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = WebViewActivity.createIntent(adapter.activity, UrlConfig.staticUrl + "/renewalManagement/" + JSON.toJSONString(banner));
        adapter.activity.startActivity(intent);
    }
}
