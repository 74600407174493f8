/*
 * Click handler for one POI result row. It saves the default start coordinates from MainActivity
 * and the POI's coordinates as strings under startlat, startlon, endlon and endlat, then opens
 * NavigationActivity from the adapter's context.
 */
package com.selvevex.selvevex.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.service.AppPreferences;
import com.selvevex.selvevex.ui.NavigationActivity;

class PoiClickListener implements View.OnClickListener {
    final PoiResultAdapter adapter;
    final PoiItem poi;

    PoiClickListener(PoiResultAdapter adapter, PoiItem poi) {
        this.adapter = adapter;
        this.poi = poi;
    }

    @Override
    public void onClick(View v) {
        AppPreferences preferences = AppPreferences.getInstance(adapter.context);
        // All four values are written before startActivity, so they are already stored when the
        // navigation screen opens.
        preferences.write("startlat", Double.toString(MainActivity.defaultLatitude));
        preferences.write("startlon", Double.toString(MainActivity.defaultLongitude));
        preferences.write("endlon", String.valueOf(poi.getLatLonPoint().getLongitude()));
        preferences.write("endlat", String.valueOf(poi.getLatLonPoint().getLatitude()));
        // The intent has no extras. The coordinates reach the next screen only through the saved
        // preferences.
        Intent intent = new Intent(adapter.context, NavigationActivity.class);
        adapter.context.startActivity(intent);
    }
}
