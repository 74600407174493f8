/*
 * Represents a graph node at a longitude/latitude, whose lineMap records neighbouring nodes with
 * the straight-line distance to each in metres. Equality and hash code use only the two
 * coordinates, so points with different names or neighbours count as the same map key.
 */
package com.zt.map.navi.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

public class Point implements Cloneable {
    private String name;
    private double lng;
    private double lat;
    private Map<Point, Float> lineMap;


    public Point() {
    }

    /**
     * Longitude comes first in both coordinate constructors, unlike LatLng.
     */
    public Point(double lng, double lat) {
        this.lat = lat;
        this.lng = lng;
    }

    public Point(String name, double lng, double lat) {
        this.name = name;
        this.lat = lat;
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public Map<Point, Float> getLineMap() {
        return lineMap;
    }

    public void setLineMap(Map<Point, Float> lineMap) {
        this.lineMap = lineMap;
    }

    /**
     * Creates the map lazily. Adding a neighbour with the same coordinates as an existing key
     * replaces its distance instead of adding an entry.
     */
    public void addPoint(Point point) {
        if (lineMap == null) {
            lineMap = new HashMap<>();
        }
        lineMap.put(point, AMapUtils.calculateLineDistance(new LatLng(lat, lng), new LatLng(point.lat, point.lng)));
    }

    public LatLng toLatLng() {
        return new LatLng(lat, lng);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final Point point = (Point) obj;

        // Double.compare treats 0.0 and -0.0 as different, which matches the bit-based hashCode
        // below, so equal points always hash alike.
        if (Double.compare(point.lat, lat) != 0) return false;
        if (Double.compare(point.lng, lng) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(lat);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    protected Point clone() {
        Point point = new Point();
        point.setName(name);
        point.setLng(lng);
        point.setLat(lat);
        point.setLineMap(new HashMap<Point, Float>());
        if (lineMap != null) {
            for (Point key : lineMap.keySet()) {
                point.getLineMap().put(key, lineMap.get(key));
            }
        }
        return point;
    }
}
