/*
 * Static helpers that turn JSON map data into model objects. parseBuilding walks floorList and,
 * through parseFloor and parsePoi, builds Floors filled with Poi2 objects. parseFloorInfos,
 * parseCoordinates and parseNodeMap read other payloads into floor names, AR markers and
 * connectors. parseNavGraph builds, for each floor, the segment list, the vertex coordinates and
 * an undirected weighted Graph, and mergeVexAndPath adds one more such layer under the key "0".
 */
package com.jalrovan.tdmap.parser;

import com.jalrovan.tdar.ArMarker;
import com.jalrovan.tdmap.bean.Building;
import com.jalrovan.tdmap.bean.Passage;
import com.jalrovan.tdmap.bean.Floor;
import com.jalrovan.tdmap.bean.FloorInfo;
import com.jalrovan.tdmap.bean.MapData;
import com.jalrovan.tdmap.bean.PointMap;
import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.bean.Segment;
import com.jalrovan.tdmap.bean.TDPointF;
import com.jalrovan.tdmap.cache.Logger;
import com.jalrovan.tdmap.cache.PointMath;
import com.jalrovan.tdmap.routing.Graph;
import com.jalrovan.tdmap.routing.Vertex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapDataParser {
    private static final String TAG = MapDataParser.class.getSimpleName();

    /**
     * 解析建筑物信息
     *
     * @param jbuilding 需要解析的json格式数据
     * @return 建筑物信息
     */
    public static Building parseBuilding(JSONObject jbuilding) {
        Building building = new Building();
        // A missing "bid" becomes the empty string rather than null.
        building.setBuildingId(optStringOrEmpty(jbuilding, "bid"));

        JSONArray floors = jbuilding.optJSONArray("floorList");
        if (floors != null) {
            for (int i = 0; i < floors.length(); i++) {
                // optJSONObject yields null for a non-object entry, and parseFloor then throws
                // NullPointerException at optJSONArray.
                JSONObject jfloor = floors.optJSONObject(i);
                Floor floor = parseFloor(jfloor);
                // Floors are keyed by their "num" text, so a repeated num replaces the earlier
                // floor.
                building.addFloor(floor);
            }
        }
        return building;
    }

    /**
     * 解析简单的层信息
     */
    private static Floor parseFloor(JSONObject floor) {
        Floor parsedFloor = new Floor();
        // optString turns a numeric num such as 3 into "3" and keeps text such as "B1" as it is.
        String floorId = optStringOrEmpty(floor, "num");
        parsedFloor.setFloorId(floorId);
        JSONArray pois = floor.optJSONArray("bizList");
        if (pois != null) {
            int len = pois.length();
            for (int j = 0; j < len; j++) {
                JSONObject json = pois.optJSONObject(j);
                // Each POI gets this floor's id string but no Floor reference, so Poi2.getFloorId
                // relies on that string being non-empty.
                Poi2 poi2 = parsePoi(json, floorId);
                // Floor.addPoi keeps only the first POI per bizId and per mapAreaId, so POIs
                // without a bizId all collapse into one entry under the empty key.
                parsedFloor.addPoi(poi2);
            }
        }
        return parsedFloor;
    }

    /**
     * The POI id is taken from bizId, and area becomes the "x,y" location read by getNavPoint.
     * Type stays none and bounds stay null, so with an empty area getNavPoint reaches null bounds.
     */
    public static Poi2 parsePoi(JSONObject json, String floorId) {
        Poi2 poi2 = new Poi2();
        //位置
        String area = optStringOrEmpty(json, "area");
        String bizId = optStringOrEmpty(json, "bizId");
        String mapAreaId = optStringOrEmpty(json, "mapAreaId");
        //名称
        String name = optStringOrEmpty(json, "name");
        poi2.setLocation(area);
        poi2.setId(bizId);
        poi2.setMapAreaId(mapAreaId);
        poi2.setName(name);
        poi2.setFloorId(floorId);
        return poi2;
    }

    /**
     * Keeps the array order, and a missing fid or name becomes "". Any entry that is not an object
     * throws JSONException, and no list is returned.
     */
    public static List<FloorInfo> parseFloorInfos(JSONArray array) throws JSONException {
        List<FloorInfo> floorInfos = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            String floorId = jsonObject.optString("fid", "");
            String floorName = jsonObject.optString("name", "");

            FloorInfo floorInfo = new FloorInfo(floorId, floorName);
            floorInfos.add(floorInfo);
        }
        return floorInfos;
    }


    /**
     * Builds AR markers only for bizList entries whose bizType is 1. Unlike parseFloor, the floor
     * id goes through optInt, so "num":"B1" becomes "0" here while parseFloor keeps "B1". bizId
     * likewise becomes "0" when absent or non-numeric. A floor without bizList, or an area without
     * two numeric comma-separated parts, throws and ends the whole parse.
     */
    public static ArrayList<ArMarker> parseCoordinates(JSONObject jsonObject) throws JSONException {
        ArrayList<ArMarker> coordinates = new ArrayList<>();
        JSONArray floorList = jsonObject.getJSONArray("floorList");
        for (int i = 0; i < floorList.length(); i++) {
            JSONObject floorObject = floorList.optJSONObject(i);
            String floorId = floorObject.optInt("num") + "";
            JSONArray jsonArray = floorObject.optJSONArray("bizList");
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject object = jsonArray.optJSONObject(j);
                if (object.optInt("bizType") != 1) {
                    continue;
                }
                String areas = object.optString("area");
                String bizId = object.optInt("bizId") + "";
                String name = object.optString("name");
                String mapAreaId = object.optString("mapAreaId");
                String[] split = areas.split(",");
                double x = Double.parseDouble(split[0]);
                double y = Double.parseDouble(split[1]);
                ArMarker marker = new ArMarker(bizId, name, x, y, floorId, mapAreaId);
                coordinates.add(marker);
            }
        }
        return coordinates;

    }

    /**
     * Builds connectors keyed by their "id", and a repeated id overwrites the earlier one.
     * location must be "x,y", and conType and id must be JSON strings or the cast throws
     * ClassCastException. floorNum may be any type because it is concatenated, so 2 becomes "2".
     */
    public static HashMap<String, Passage> parseNodeMap(JSONArray connArray) throws JSONException {
        HashMap<String, Passage> connector2IdMap = new HashMap<>();
        for (int i = 0; i < connArray.length(); i++) {
            //解析所有的对象
            JSONObject conn = (JSONObject) connArray.get(i);
            String location = (String) conn.get("location");
            String[] split = location.split(",");
            Passage connector = new Passage((String) conn.get("conType"),
                    conn.get("floorNum") + "",
                    new TDPointF(Float.parseFloat(split[0]), Float.parseFloat(split[1])),
                    (String) conn.get("id"));
            connector2IdMap.put((String) conn.get("id"), connector);
        }
        return connector2IdMap;
    }

    public static MapData parseNavGraph(JSONObject floorJsonObject) throws JSONException {
        MapData mapData = new MapData();

        HashMap<String, Segment[]> segmentMap = new HashMap<>();
        HashMap<String, PointMap> pointMaps = new HashMap<>();
        HashMap<String, Graph> layers = new HashMap<>();

        // Expects {"floor": {floorId: {"path": [[startId, endId], ...], "vex": {vertexId: [x,
        // y]}}}}.
        JSONObject floorVexPath = floorJsonObject.getJSONObject("floor");
        Iterator<String> floorIds = floorVexPath.keys();//获取全部楼层的id
        while (floorIds.hasNext()) {
            String floorId = floorIds.next();
            JSONObject floor = (JSONObject) floorVexPath.get(floorId);
            //获取这层楼的路径以及交点信息
            JSONArray path = floor.getJSONArray("path");//this floor's path
            Segment[] segments = new Segment[path.length()];
            for (int i = 0; i < path.length(); i++) {
                JSONArray segArray = (JSONArray) path.get(i);
                Segment segment = new Segment(segArray.getString(0), segArray.getString(1));
                segments[i] = segment;
            }

            segmentMap.put(floorId, segments);

            JSONObject vex = floor.getJSONObject("vex");
            Iterator<String> vexIter = vex.keys();
            PointMap map = new PointMap();
            HashMap<String, TDPointF> vexMap = new HashMap<>();
            while (vexIter.hasNext()) {
                String vexId = vexIter.next();
                JSONArray point = vex.getJSONArray(vexId);
                vexMap.put(vexId, new TDPointF(Float.parseFloat(point.getString(0)), Float.parseFloat(point.getString(1))));
            }

            map.setPoints(vexMap);
            pointMaps.put(floorId, map);
            Graph graph = new Graph();
            for (int m = 0; m < segments.length; m++) {
                Segment segment = segments[m];
                //根据start和end,求距离
                float distance = PointMath.distance(vexMap.get(segment.getStartPointId()), vexMap.get(segment.getEndPointId()));
                // Each segment is added in both directions, which makes the graph undirected;
                // segment ["a","b"] with distance 5 gives an edge from a to b of 5 and from b to a
                // of 5.
                graph.addEdge(segment.getStartPointId(), new Vertex(segment.getEndPointId(), distance));
                graph.addEdge(segment.getEndPointId(), new Vertex(segment.getStartPointId(), distance));
            }
            layers.put(floorId, graph);
        }

        mapData.setSegments(segmentMap);
        mapData.setPointMaps(pointMaps);
        mapData.setLayers(layers);
        return mapData;
    }

    /**
     * A missing key gives the empty string through optString. The catch covers a null json object,
     * which also yields "", and the null check means callers never receive null.
     */
    public static String optStringOrEmpty(JSONObject json, String property) {
        String res = null;
        try {
            res = json.optString(property);
        } catch (Exception e) {
        }
        return res == null ? "" : res;
    }

    /**
     * Reads {"vex": {group: {vertexId: [x, y]}}, "path": {name: [{"one", "two", "dis"}]}} and
     * merges every group into a single layer stored under key "0", replacing any floor whose id is
     * "0". Unlike parseNavGraph, edge weights are read from "dis" rather than computed from
     * coordinates. The maps are copied and set back on mapData only after all parsing succeeds, so
     * on any exception the error is logged and mapData is returned unchanged.
     */
    public static MapData mergeVexAndPath(MapData mapData, String v) {
        try {
            HashMap<String, Segment[]> segMap = new HashMap<>(mapData.getSegments());
            HashMap<String, PointMap> pointMaps = new HashMap<>(mapData.getPointMaps());
            HashMap<String, Graph> layers = new HashMap<>(mapData.getLayers());

            JSONObject jSegMap = new JSONObject(v);
            JSONObject vex = jSegMap.getJSONObject("vex");
            Iterator vexIter = vex.keys();
            HashMap<String, TDPointF> vexMap = new HashMap<>();
            while (vexIter.hasNext()) {
                JSONObject vexObj = (JSONObject) vex.get((String) vexIter.next());
                Iterator<String> gIdIter = vexObj.keys();
                while (gIdIter.hasNext()) {
                    String idName = gIdIter.next();
                    JSONArray point = (JSONArray) vexObj.get(idName);
                    // Vertex ids from all groups share one map, so a repeated id keeps the
                    // coordinates read last.
                    vexMap.put(idName, new TDPointF((float) point.getDouble(0), (float) point.getDouble(1)));
                }
            }
            JSONObject path = jSegMap.getJSONObject("path");
            Iterator pathIter = path.keys();
            List<Segment> segments = new ArrayList<>();
            Graph graph = new Graph();
            while (pathIter.hasNext()) {
                String pathIdName = (String) pathIter.next();
                JSONArray segArray = path.getJSONArray(pathIdName);
                for (int m = 0; m < segArray.length(); m++) {
                    JSONObject pathObj = segArray.getJSONObject(m);
                    Segment segment = new Segment(pathObj.getString("one"), pathObj.getString("two"));
                    segments.add(segment);

                    // A missing dis gives an edge of weight zero.
                    Float d = (float) pathObj.optDouble("dis", 0);
                    graph.addEdge(pathObj.getString("one"), new Vertex(pathObj.getString("two"), d));
                    graph.addEdge(pathObj.getString("two"), new Vertex(pathObj.getString("one"), d));
                }
            }
            Segment[] mSegments = new Segment[segments.size()];
            for (int i = 0; i < segments.size(); i++) {
                mSegments[i] = segments.get(i);
            }
            pointMaps.put("0", new PointMap(vexMap));
            segMap.put("0", mSegments);
            layers.put("0", graph);
            mapData.setLayers(layers);
            mapData.setPointMaps(pointMaps);
            mapData.setSegments(segMap);
        } catch (Exception e) {
            Logger.error(TAG, e);
        }

        return mapData;
    }
}
