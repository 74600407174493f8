/*
 * Holds a named point of interest: a name, an optional AMap LatLng position and a navigation-type
 * string, with a constructor for each combination.
 */
package com.zt.map.navi.model;

import com.amap.api.maps.model.LatLng;

public class Poi {
    private String name;
    private LatLng latLng;
    private String naviType;

    public String getNaviType() {
        return naviType;
    }

    public void setNaviType(String naviType) {
        this.naviType = naviType;
    }

    public Poi() {
    }

    public Poi(String name) {
        this.name = name;
    }

    public Poi(String name, LatLng latLng) {
        this.name = name;
        this.latLng = latLng;
    }

    /**
     * Takes latitude first, then longitude, which is the order LatLng expects, whereas Point's
     * constructors take longitude first.
     */
    public Poi(String name, double lat, double lng) {
        this.name = name;
        latLng = new LatLng(lat, lng);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
