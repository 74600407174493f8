/*
 * Checks and refreshes location data for the configured map, then loads that map, reporting the
 * outcome to one ResultCallback. locate starts the check, which LocationUpdateListener and
 * LocationUpdateCallback end in showMapAfterLocate or an error. The map load then runs through
 * MapLoadListener and MapUpdateCallback. loadNamedMap does the same load for any map id with its
 * own callback.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.app.Activity;

import com.selvevex.selvevex.common.listener.ResultCallback;
import com.jalrovan.hybridlocationservice.LocationConfig;
import com.jalrovan.tdmap.map.MapView;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.jalrovan.tdnavigationmodule.NavigationConfig;

/**
 * 功能描述：　无线定位服务
 */
public class LocationService {

    ResultCallback<String> callback;

    public LocationService(ResultCallback<String> callback) {
        this.callback = callback;
    }

    public void locate(Activity activity) {
        // NavigationConfig.mapId must parse as an int, or this throws NumberFormatException before
        // any check starts.
        LocationConfig.checkLocationData(MApplication.getAppContext(), Integer.parseInt(NavigationConfig.mapId),
                new LocationUpdateListener(this, activity));
    }

    final void showMapAfterLocate(Activity activity) {
        activity.runOnUiThread(new LocationRefreshTask(this));
    }

    /*载入地图数据*/
    public void loadMap() {
        MapView cityIndoors = new MapView(MApplication.getAppContext());
        cityIndoors.loadMap(Integer.parseInt(NavigationConfig.mapId), new MapLoadListener(this, cityIndoors));
    }

    public static void loadNamedMap(final String mapId, final ResultCallback<String> callback) {
        MapView cityIndoors = new MapView(MApplication.getAppContext());
        cityIndoors.loadMap(Integer.parseInt(mapId), new NamedMapLoadListener(cityIndoors, callback, mapId));
    }
}
