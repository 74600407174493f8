// Stands in for the AMap SDK class com.amap.api.navi.model.NaviLatLng (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.navi.model;

public class NaviLatLng {
    private final double latitude;
    private final double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
