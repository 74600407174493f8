/*
 * Loads location data and the map for the configured map id, and fetches navigation data, all
 * without callbacks. Location and map outcomes go out as LocationDataEvent and MapDataEvent posts
 * on the default EventBus, and navigation data arrives on a Handler as message 10. Each load
 * creates one event object, which its listeners fill in and post.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.datatransfer.NetworkClient;
import com.jalrovan.hybridlocationservice.LocationConfig;
import com.jalrovan.tdmap.map.MapView;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.jalrovan.tdnavigationmodule.NavigationConfig;
import com.jalrovan.tdnavigationmodule.model.event.LocationDataEvent;
import com.jalrovan.tdnavigationmodule.model.event.MapDataEvent;

/**
 * 功能描述：车导android api
 */
public class NavigationApi {
    /*载入导航地图定位信息 */
    public static void loadLocation() {
        LocationDataEvent indexHolder = new LocationDataEvent();
        LocationConfig.checkLocationData(MApplication.getAppContext(), Integer.parseInt(NavigationConfig.mapId),
                new NavigationLocationListener(indexHolder));
    }

    /*载入导航地图 */
    public static void loadMap() {
        MapView cityIndoors = new MapView(MApplication.getAppContext());
        MapDataEvent codeHolder = new MapDataEvent();
        cityIndoors.loadMap(Integer.parseInt(NavigationConfig.mapId),
                new NavigationMapLoadListener(cityIndoors, codeHolder));
    }

    /*获取地图导航数据*/
    public static void getNavigation(String mapId, final Handler handler) {
        JSONObject param = new JSONObject();
        // mapId is sent as the given string; unlike the two loads above, it is never parsed as an
        // int.
        param.put("mapId", mapId);//地图id
        NetworkClient.getJsonCached("/platform/navigation/get", param, handler, 10);
    }
}
