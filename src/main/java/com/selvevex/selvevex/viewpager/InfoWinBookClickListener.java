/*
 * Handles the book button of a park's info window. It records the park's map id and park id in
 * static fields shared app-wide and marks the park as not navigating. It then opens the
 * parking-space selection web page with the park attached as the PARAM_KEY extra.
 */
package com.selvevex.selvevex.viewpager;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.ui.web.WebViewActivity;
import com.jalrovan.tdnavigationmodule.NavigationConfig;

class InfoWinBookClickListener implements View.OnClickListener {
    final InfoWinAdapter adapter;
    final Park park;

    InfoWinBookClickListener(InfoWinAdapter adapter, Park park) {
        this.adapter = adapter;
        this.park = park;
    }

    @Override
    public void onClick(View v) {
        NavigationConfig.mapId = park.getMapId();
        MainActivity.parkId = park.getId();
        park.setNavigation(false);
        Intent intent = WebViewActivity.createIntent(adapter.context, UrlConfig.staticUrl + "/selectParkingSpace");
        intent.putExtra("PARAM_KEY", park);
        adapter.context.startActivity(intent);
    }
}
