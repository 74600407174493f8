/*
 * Builds request parameters for map server calls by joining a server base address with fixed
 * service paths and the given building id or file name. The base address is read from the app's
 * private shared preferences on every call, with a built-in default when none is stored, so
 * changing the stored value affects the next request without a restart.
 */
package com.jalrovan.tdmap.service;

import android.content.Context;

import com.jalrovan.JalroVanConfig;
import com.jalrovan.tdmap.cache.Logger;
import com.jalrovan.tdmap.http.RequestParams;

/**
 * 网络数据工厂，存储链接地址
 */
public class MapServiceUrls {

    private static String host() {
        // The preference file and key names must match whatever code writes the server address.
        return JalroVanConfig.getContext().getSharedPreferences("app_car_shared_preference", Context.MODE_PRIVATE).getString("MAP_SERVER_URL", "http://mapserver.example:8080");
    }

    public static RequestParams poiUrl(String placeCode) {
        return RequestParams.create(host() + "/maps/services/GetPOIService?buildingid=" + placeCode);
    }

    public static RequestParams floorsUrl(String placeCode) {
        return RequestParams.create(host() + "/maps/services/GetFloorsService?buildingid=" + placeCode);
    }

    public static RequestParams mapVersionUrl(String placeCode) {
        return RequestParams.create(host() + "/maps/services/GetMapVersion?buildingid=" + placeCode);
    }

    public static RequestParams mapSvgUrl() {
        return RequestParams.create(host() + "/maps/map/common.svg");
    }

    public static RequestParams mapFileUrl(String filename) {
        return RequestParams.create(host() + "/maps/map/" + filename);
    }

    public static RequestParams mapJsonUrl(String filename) {
        // For example, filename "f1" gives the base address followed by /maps/map/f1.json.
        return RequestParams.create(host() + "/maps/map/" + filename + ".json");
    }

    public static RequestParams connectUrl(String buildingId) {
        // Logs a fixed tag and message before the request is built.
        Logger.log("HttpRequestFactory", "passageJson");
        return RequestParams.create(host() + "/maps/services/GetConnectService?buildingid=" + buildingId);
    }

    public static RequestParams offlineVersionUrl(String allCode) {
        return RequestParams.create(host() + "/maps/services/getOffLineVersionService?buildingid=" + allCode);
    }

}
