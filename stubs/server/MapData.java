/*
 * Part of the stand-in for the app's servers (see StubServer): the indoor map server and the BLE
 * fingerprint server of DATA.md. Everything is made at start from the "buildings" of seed.json:
 * floors, POIs, road network, connectors, SVG drawings, version replies and both update zips.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Builds one Building per seed key once, in the seed's key order, and keeps every reply
 * ready-made: the floor, POI, road and connector JSON, the SVG drawings, and both zips as bytes,
 * so serve only looks them up. Service requests under /maps/services/ choose the building by the
 * buildingid parameter. An unknown building gets a "fail" message from the two offline-version
 * services, "{}" from GetMapVersion and null from the rest. The update replies carry URLs built
 * from base, and serve answers those same /maps/zip/ and /MAP/zip/ paths, along with /maps/map/
 * files, by matching them against every building whatever buildingid says.
 */
final class MapData {

    static final class Building {
        String id;
        int version, fpVersion;
        JSONArray floors;
        JSONObject poi, path, conn, versions;
        final Map<String, Object> files = new LinkedHashMap<>(); // file name in the map zip -> content
        byte[] mapZip, fpZip;
    }

    final Map<String, Building> buildings = new LinkedHashMap<>();

    MapData(JSONObject seeds) throws IOException {
        for (String id : seeds.keySet()) {
            buildings.put(id, build(id, seeds.getJSONObject(id)));
        }
    }

    /** Answers a request under /maps or /MAP; base = "http://host:port" for the update URLs. */
    Object serve(String path, String buildingId, String base) {
        Building b = buildingId == null ? null : buildings.get(buildingId);
        if (path.startsWith("/maps/services/")) {
            String service = path.substring("/maps/services/".length());
            if (service.equals("getOffLineVersionService")) {
                return b == null ? fail() : update(b.version, base + "/maps/zip/" + b.id + "_mapdata_" + b.version + ".zip");
            }
            if (b == null) return service.equals("GetMapVersion") ? "{}" : fail();
            switch (service) {
                case "GetFloorsService": return b.floors;
                case "GetMapVersion": return b.versions;
                case "GetPOIService": return b.poi;
                case "GetConnectService": return b.conn;
                default: return null;
            }
        }
        if (path.equals("/MAP/services/GetFPOffLineVersionService")) {
            return b == null ? fail() : update(b.fpVersion, base + "/MAP/zip/TDOfflineData_" + b.id + "_bt.zip");
        }
        for (Building each : buildings.values()) {
            if (path.startsWith("/maps/map/")) {
                String name = path.substring("/maps/map/".length());
                if (name.equals(each.id + ".json")) return each.path;
                if (each.files.containsKey(name)) return each.files.get(name);
            }
            if (path.equals("/maps/zip/" + each.id + "_mapdata_" + each.version + ".zip")) return each.mapZip;
            if (path.equals("/MAP/zip/TDOfflineData_" + each.id + "_bt.zip")) return each.fpZip;
        }
        return null;
    }

    private static JSONObject update(int version, String url) {
        JSONObject o = new JSONObject();
        o.put("message", "success");
        o.put("version", String.valueOf(version));
        o.put("update_url", url);
        return o;
    }

    private static JSONObject fail() {
        JSONObject o = new JSONObject();
        o.put("message", "fail");
        return o;
    }

    private static Building build(String id, JSONObject s) throws IOException {
        Building b = new Building();
        b.id = id;
        b.version = s.getIntValue("version");
        b.fpVersion = s.getIntValue("fpVersion");
        b.floors = s.getJSONArray("floors");
        JSONArray pois = s.getJSONArray("pois");
        JSONObject vex = s.getJSONObject("vex");
        JSONArray edges = s.getJSONArray("path");

        JSONArray floorList = new JSONArray();
        JSONObject pathFloors = new JSONObject(true);
        JSONArray connectors = new JSONArray();
        JSONArray mapVersions = new JSONArray();
        for (int i = 0; i < b.floors.size(); i++) {
            String fid = b.floors.getJSONObject(i).getString("fid");
            JSONArray bizList = new JSONArray();
            StringBuilder svg = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"" + s.getIntValue("width")
                    + "\" height=\"" + s.getIntValue("height") + "\" viewBox=\"0 0 " + s.getIntValue("width") + " " + s.getIntValue("height") + "\">\n"
                    + "<g id=\"floor_" + fid + "\"><rect x=\"0\" y=\"0\" width=\"" + s.getIntValue("width")
                    + "\" height=\"" + s.getIntValue("height") + "\" fill=\"#eeeeee\"/></g>\n<g id=\"poi_" + fid + "\">\n");
            for (int j = 0; j < pois.size(); j++) {
                JSONObject p = pois.getJSONObject(j);
                if (!fid.equals(p.getString("floor"))) continue;
                int x = p.getIntValue("x"), y = p.getIntValue("y");
                JSONObject biz = new JSONObject(true);
                biz.put("bizId", p.getString("bizId"));
                biz.put("name", p.getString("name"));
                biz.put("area", x + "," + y);
                biz.put("mapAreaId", p.getString("bizId"));
                biz.put("bizType", p.getIntValue("bizType"));
                bizList.add(biz);
                String style = p.getString("style");
                svg.append("<rect id=\"").append(p.getString("bizId")).append("\" label=\"").append(p.getString("name"))
                        .append("\" category=\"").append(p.getString("name")).append("\" class=\"").append(style)
                        .append("\" fill=\"").append(color(style)).append("\" x=\"").append(x - 40).append("\" y=\"").append(y - 30)
                        .append("\" width=\"80\" height=\"60\"/>\n");
                if (style.equals("elevator") || style.equals("stair") || style.equals("escalator")) {
                    JSONObject c = new JSONObject(true);
                    c.put("id", p.getString("bizId"));
                    c.put("location", x + "," + y);
                    c.put("conType", style);
                    c.put("floorNum", fid);
                    connectors.add(c);
                }
            }
            svg.append("</g>\n<g id=\"road\">\n");
            for (int j = 0; j < edges.size(); j++) {
                JSONArray e = edges.getJSONArray(j);
                if (!e.getString(0).startsWith(fid + "_") || !e.getString(1).startsWith(fid + "_")) continue;
                JSONArray a = vex.getJSONArray(e.getString(0)), c = vex.getJSONArray(e.getString(1));
                svg.append("<line x1=\"").append(a.get(0)).append("\" y1=\"").append(a.get(1)).append("\" x2=\"").append(c.get(0))
                        .append("\" y2=\"").append(c.get(1)).append("\" stroke=\"#bbbbbb\" stroke-width=\"4\"/>\n");
            }
            b.files.put(id + "_" + fid + ".svg", svg.append("</g>\n</svg>\n").toString());
            JSONObject floor = new JSONObject(true);
            floor.put("num", fid);
            floor.put("bizList", bizList);
            floorList.add(floor);
            pathFloors.put(fid, layer(vex, edges, fid + "_"));
            JSONObject v = new JSONObject(true);
            v.put("floorid", Integer.parseInt(fid));
            v.put("versionid", b.version);
            mapVersions.add(v);
        }
        pathFloors.put("0", layer(vex, edges, ""));

        JSONObject building = new JSONObject(true);
        building.put("bid", id);
        building.put("name", s.getString("name"));
        building.put("floorList", floorList);
        b.poi = new JSONObject(true);
        b.poi.put("status", 0);
        b.poi.put("errorCode", 0);
        b.poi.put("data", building);
        b.path = new JSONObject(true);
        b.path.put("floor", pathFloors);
        b.conn = new JSONObject(true);
        b.conn.put("result", 0);
        b.conn.put("data", connectors);
        b.versions = new JSONObject(true);
        for (String k : new String[]{"poiversion", "pathversion", "connversion", "commonversion"}) b.versions.put(k, b.version);
        b.versions.put("mapversion", mapVersions);

        StringBuilder common = new StringBuilder("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"40\">\n");
        for (String style : new String[]{"parking", "elevator", "stair", "escalator", "toilet", "service", "cashier"}) {
            common.append("<g id=\"").append(style).append("\"><circle cx=\"20\" cy=\"20\" r=\"18\" fill=\"").append(color(style)).append("\"/></g>\n");
        }
        b.files.put("common.svg", common.append("</svg>\n").toString());

        Map<String, byte[]> zip = new LinkedHashMap<>();
        String dir = id + "_mapdata/";
        zip.put(dir + id + "_floor.json", bytes(b.floors.toJSONString()));
        zip.put(dir + id + "_poi.json", bytes(b.poi.toJSONString()));
        zip.put(dir + id + "_path.json", bytes(b.path.toJSONString()));
        zip.put(dir + id + "_path_connection.json", bytes(b.conn.toJSONString()));
        for (Map.Entry<String, Object> f : b.files.entrySet()) zip.put(dir + f.getKey(), bytes((String) f.getValue()));
        b.mapZip = zip(zip);
        b.fpZip = fingerprints(id, s);
        return b;
    }

    /** Vertices and edges of one floor (ids starting with prefix); "" gives the whole graph. */
    private static JSONObject layer(JSONObject vex, JSONArray edges, String prefix) {
        JSONObject vs = new JSONObject(true);
        for (String v : vex.keySet()) {
            if (!v.startsWith(prefix)) continue;
            JSONArray xy = vex.getJSONArray(v);
            JSONArray point = new JSONArray();
            point.add(xy.getString(0));
            point.add(xy.getString(1));
            vs.put(v, point);
        }
        JSONArray path = new JSONArray();
        for (int i = 0; i < edges.size(); i++) {
            JSONArray e = edges.getJSONArray(i);
            if (e.getString(0).startsWith(prefix) && e.getString(1).startsWith(prefix)) path.add(e.clone()); // a copy: a shared one is written as a "$ref"
        }
        JSONObject o = new JSONObject(true);
        o.put("path", path);
        o.put("vex", vs);
        return o;
    }

    /**
     * The BLE fingerprint set: every road vertex is a reference point; the signal of each beacon on
     * its floor follows the log-distance model (-59 dBm at 1 m, exponent 2). One area per floor, its id the
     * building id followed by the floor id (the library splits "floor_area" on '_'); one cluster per floor.
     */
    private static byte[] fingerprints(String id, JSONObject s) throws IOException {
        double mpu = s.getDoubleValue("metersPerUnit"), lat0 = s.getDoubleValue("lat"), lon0 = s.getDoubleValue("lon");
        int bid = Integer.parseInt(id);
        JSONArray beacons = s.getJSONArray("beacons"), floors = s.getJSONArray("floors");
        JSONObject vex = s.getJSONObject("vex");
        JSONObject basic = new JSONObject(true);
        JSONArray aa = new JSONArray(), ac = new JSONArray(), am = new JSONArray(), be = new JSONArray(),
                bi = new JSONArray(), bw = new JSONArray(), cn = new JSONArray();
        Map<String, byte[]> zip = new LinkedHashMap<>();
        JSONObject building = new JSONObject(true);
        building.put("buildingid", bid);
        building.put("buildingname4ch", s.getString("name"));
        building.put("longitude", lon0);
        building.put("latitude", lat0);
        building.put("high", 0.0);
        be.add(building);
        Map<String, int[]> sums = new LinkedHashMap<>(); // mac -> {sum, count}
        for (int f = 0; f < floors.size(); f++) {
            String fid = floors.getJSONObject(f).getString("fid"), area = id + fid;
            JSONObject info = new JSONObject(true);
            info.put("buildingid", bid);
            info.put("floorno", fid);
            info.put("buildingName", s.getString("name"));
            bi.add(info);
            if (f > 0) {
                JSONObject pair = new JSONObject(true);
                pair.put("areaid1", id + floors.getJSONObject(f - 1).getString("fid"));
                pair.put("areaid2", area);
                cn.add(pair);
            }
            JSONArray rows = new JSONArray();
            Map<String, Integer> best = new LinkedHashMap<>();
            for (String v : vex.keySet()) {
                if (!v.startsWith(fid + "_")) continue;
                double x = vex.getJSONArray(v).getDoubleValue(0), y = vex.getJSONArray(v).getDoubleValue(1);
                JSONArray reading = new JSONArray();
                JSONObject ref = null;
                for (int i = 0; i < beacons.size(); i++) {
                    JSONObject bc = beacons.getJSONObject(i);
                    if (!fid.equals(bc.getString("floor"))) continue;
                    double d = Math.max(0.5, Math.hypot(x - bc.getDoubleValue("x"), y - bc.getDoubleValue("y")) * mpu);
                    int rssi = (int) Math.round(-59 - 20 * Math.log10(d));
                    JSONObject row = new JSONObject(true);
                    row.put("fingerPrintID", v);
                    row.put("floorNO", fid);
                    row.put("apmac", bc.getString("mac"));
                    row.put("rangeID", area);
                    row.put("longitude", lon0 + x * mpu / (111320 * Math.cos(Math.toRadians(lat0))));
                    row.put("latitude", lat0 - y * mpu / 111320);
                    row.put("high", 0.0);
                    row.put("xaxle", x);
                    row.put("yaxle", y);
                    row.put("zaxle", 0.0);
                    row.put("buildingID", bid);
                    row.put("rssi", rssi);
                    row.put("status", 0);
                    reading.add(row);
                    if (ref == null || rssi > ref.getIntValue("rssi")) ref = row;
                    Integer b = best.get(bc.getString("mac"));
                    if (b == null || rssi > b) best.put(bc.getString("mac"), rssi);
                    int[] sum = sums.get(bc.getString("mac"));
                    if (sum == null) sums.put(bc.getString("mac"), sum = new int[2]);
                    sum[0] += rssi;
                    sum[1]++;
                }
                for (int i = 0; i < reading.size(); i++) {
                    reading.getJSONObject(i).put("refmac", ref.getString("apmac"));
                    reading.getJSONObject(i).put("refrssi", ref.getIntValue("rssi"));
                }
                rows.addAll(reading);
            }
            for (Map.Entry<String, Integer> e : best.entrySet()) {
                JSONObject row = new JSONObject(true);
                row.put("rangeID", area);
                row.put("apmac", e.getKey());
                row.put("rssi", e.getValue());
                aa.add(row);
            }
            JSONObject file = new JSONObject(true);
            file.put(area, rows);
            zip.put(area, gzip(file.toJSONString()));
        }
        for (int i = 0; i < beacons.size(); i++) {
            JSONObject bc = beacons.getJSONObject(i);
            String mac = bc.getString("mac");
            am.add(mac);
            int[] sum = sums.get(mac);
            JSONObject cluster = new JSONObject(true);
            cluster.put("bid", bid);
            cluster.put("clusterid", bc.getString("floor"));
            cluster.put("apmac", mac);
            cluster.put("avgRssi", sum == null ? -100 : sum[0] / sum[1]);
            ac.add(cluster);
            JSONObject where = new JSONObject(true);
            where.put("apmac", mac);
            where.put("buildingid", bid);
            where.put("floorno", bc.getString("floor"));
            where.put("longitude", lon0 + bc.getDoubleValue("x") * mpu / (111320 * Math.cos(Math.toRadians(lat0))));
            where.put("latitude", lat0 - bc.getDoubleValue("y") * mpu / 111320);
            where.put("high", 0.0);
            where.put("xaxle", bc.getDoubleValue("x"));
            where.put("yaxle", bc.getDoubleValue("y"));
            where.put("zaxle", 0.0);
            bw.add(where);
        }
        basic.put("aa", aa);
        basic.put("ac", ac);
        basic.put("am", am);
        basic.put("be", be);
        basic.put("bi", bi);
        basic.put("bw", bw);
        basic.put("cn", cn);
        Map<String, byte[]> all = new LinkedHashMap<>();
        all.put("basic_data", gzip(basic.toJSONString()));
        all.putAll(zip);
        return zip(all);
    }

    private static String color(String style) {
        switch (style) {
            case "parking": return "#9fd49f";
            case "elevator": case "stair": case "escalator": return "#f2c46d";
            case "service": return "#8ab6f0";
            case "cashier": return "#e59a9a";
            default: return "#cccccc";
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] gzip(String s) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(bytes(s));
        gz.close();
        return out.toByteArray();
    }

    private static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(out);
        for (Map.Entry<String, byte[]> e : entries.entrySet()) {
            z.putNextEntry(new ZipEntry(e.getKey()));
            z.write(e.getValue());
            z.closeEntry();
        }
        z.close();
        return out.toByteArray();
    }
}
