/*
 * Parses a JSON map description into lookup data for navigation: points of interest keyed by name,
 * roads built from named points, and optional latitude and longitude offsets. Points are first
 * collected into a local map by name, so each road's start and end names can be resolved to Point
 * objects; the points themselves are not kept. Every section is optional, and a missing one leaves
 * its field at its default.
 */
package com.zt.map.navi.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapInfo {

    /* 经纬度偏移，之前标记的点经纬度数据可能有偏移 */
    private float lngOffset;
    /**
     * Both offsets stay 0 when the JSON has no offset object or leaves out a key.
     */
    private float latOffset;
    private Map<String, Poi> poiMap = new HashMap<>();
    /**
     * Stays null when jsonData is null or lacks either the point array or the road array.
     */
    private List<Road> roadList;

    public MapInfo(JSONObject jsonData) {
        if (jsonData != null) {
            if (jsonData.containsKey("poi")) {
                JSONArray poiArray = jsonData.getJSONArray("poi");
                int poiLength = poiArray.size();
                for (int i = 0; i < poiLength; i++) {
                    JSONObject poiJsonObject = poiArray.getJSONObject(i);
                    String name = poiJsonObject.getString("name");
                    Poi poi = new Poi();
                    poi.setName(name);
                    // fastjson's getDoubleValue yields 0 for a missing key, so an entry without
                    // coordinates is placed at 0, 0.
                    poi.setLatLng(new LatLng(poiJsonObject.getDoubleValue("lat"),
                            poiJsonObject.getDoubleValue("lng")));
                    poi.setNaviType(poiJsonObject.getString("naviType"));
                    // A repeated name overwrites the earlier POI.
                    poiMap.put(name, poi);
                }
            }
            if (jsonData.containsKey("point") && jsonData.containsKey("road")) {
                JSONArray pointArray = jsonData.getJSONArray("point");
                int pointLength = pointArray.size();
                Map<String, Point> pointMap = new HashMap<>(pointLength);
                for (int i = 0; i < pointLength; i++) {
                    JSONObject pointJsonObject = pointArray.getJSONObject(i);
                    Point point = new Point();
                    point.setName(pointJsonObject.getString("name"));
                    point.setLat(pointJsonObject.getDoubleValue("lat"));
                    point.setLng(pointJsonObject.getDoubleValue("lng"));
                    pointMap.put(point.getName(), point);
                }
                JSONArray roadArray = jsonData.getJSONArray("road");
                int roadLength = roadArray.size();
                roadList = new ArrayList<>(roadLength);
                for (int i = 0; i < roadLength; i++) {
                    JSONObject roadJsonObject = roadArray.getJSONObject(i);
                    // A start or end name that is not in the point array resolves to null, and the
                    // Road is still built and added.
                    Point start = pointMap.get(roadJsonObject.getString("start"));
                    Point end = pointMap.get(roadJsonObject.getString("end"));
                    // getBoolean returns a Boolean, so each road needs both oneWay and isCorner
                    // present; a missing one would be unboxed from null.
                    boolean oneWay = roadJsonObject.getBoolean("oneWay");
                    boolean isCorner = roadJsonObject.getBoolean("isCorner");
                    Road road = new Road(start, end, oneWay, isCorner);
                    roadList.add(road);
                }
            }
            if (jsonData.containsKey("offset")) {
                JSONObject offset = jsonData.getJSONObject("offset");
                // Offsets are only stored here; nothing in this class applies them to POI or point
                // coordinates.
                Float lng = offset.getFloat("lng");
                if (lng != null) {
                    lngOffset = lng;
                }
                Float lat = offset.getFloat("lat");
                if (lat != null) {
                    latOffset = lat;
                }
            }
        }
    }

    public Map<String, Poi> getPoiMap() {
        return poiMap;
    }

    public void setPoiMap(Map<String, Poi> poiMap) {
        this.poiMap = poiMap;
    }

    public List<Road> getRoadList() {
        return roadList;
    }

    public void setRoadList(List<Road> roadList) {
        this.roadList = roadList;
    }

    public float getLngOffset() {
        return lngOffset;
    }

    public void setLngOffset(float lngOffset) {
        this.lngOffset = lngOffset;
    }

    public float getLatOffset() {
        return latOffset;
    }

    public void setLatOffset(float latOffset) {
        this.latOffset = latOffset;
    }
}
