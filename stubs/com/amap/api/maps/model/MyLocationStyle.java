// Stands in for the AMap SDK class com.amap.api.maps.model.MyLocationStyle (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.maps.model;

/** How the map shows the device's own position; kept, not drawn. */
public class MyLocationStyle {
    long interval = 1000;
    int type;
    BitmapDescriptor icon;
    int strokeColor;
    int radiusFillColor;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }
}
