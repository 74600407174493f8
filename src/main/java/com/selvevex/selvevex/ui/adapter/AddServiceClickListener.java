/*
 * Opens the add-service web page: a click builds a WebViewActivity intent for UrlConfig.staticUrl
 * plus "/addService" and starts it from the adapter's activity.
 */
package com.selvevex.selvevex.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.web.WebViewActivity;

class AddServiceClickListener implements View.OnClickListener {

    final HomeBannerAdapter1 adapter;

    AddServiceClickListener(HomeBannerAdapter1 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = WebViewActivity.createIntent(adapter.activity, UrlConfig.staticUrl + "/addService");
        adapter.activity.startActivity(intent);
    }
}
