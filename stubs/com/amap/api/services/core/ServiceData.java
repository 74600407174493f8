// No AMap SDK class of this name: the AMap search stand-ins' own reader of amap-data.json, the small data file
// (cities with weather, addresses, POIs) that PoiSearch, GeocodeSearch and WeatherSearch answer from.
package com.amap.api.services.core;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;

public final class ServiceData {
    private static JSONObject data;

    public static synchronized JSONArray get(String name) {
        if (data == null) {
            try (InputStream in = ServiceData.class.getResourceAsStream("/com/amap/api/services/amap-data.json")) {
                data = JSON.parseObject(in, JSONObject.class);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data.getJSONArray(name);
    }

    /** The first city whose name contains the query or whose adcode or city code is the query; null if none. */
    public static JSONObject city(String query) {
        for (Object o : get("cities")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("city").contains(query) || query.equals(c.getString("adcode")) || query.equals(c.getString("citycode"))) {
                return c;
            }
        }
        return null;
    }
}
