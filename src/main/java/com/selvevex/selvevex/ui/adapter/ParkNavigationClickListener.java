/*
 * Opens the parking-area selection web page for a collected park. The click sets the static
 * NavigationConfig.mapId and MainActivity.parkId, clears the park's navigation flag, then puts the
 * park's JSON into the URL path and also attaches the Park under PARAM_KEY.
 */
package com.selvevex.selvevex.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.ui.web.WebViewActivity;
import com.jalrovan.tdnavigationmodule.NavigationConfig;

class ParkNavigationClickListener implements View.OnClickListener {

    final CollectionParkAdapter1 adapter;
    final Park park;

    ParkNavigationClickListener(CollectionParkAdapter1 adapter, Park park) {
        this.adapter = adapter;
        this.park = park;
    }

    @Override
    public void onClick(View v) {
        NavigationConfig.mapId = park.getMapId();
        MainActivity.parkId = park.getId();
        // Cleared before serialising, so the JSON in the URL carries navigation false; the Park
        // passed to this listener is itself changed.
        park.setNavigation(false);
        // Uri.encode escapes characters such as slashes and braces, so the JSON stays a single
        // path segment.
        Intent intent = WebViewActivity.createIntent(
                adapter.activity, UrlConfig.staticUrl + "/selectParkingSpaceArea/" + Uri.encode(JSON.toJSONString(park)));
        intent.putExtra("PARAM_KEY", park);
        adapter.activity.startActivity(intent);
    }
}
