// Stands in for the AMap SDK class com.amap.api.services.core.LatLonPoint (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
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
