// Stands in for the AMap SDK class com.amap.api.navi.model.NaviLatLng (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.navi.model;

/** A point of a route to plan (the stand-in plans without reading it). */
public class NaviLatLng {

    public NaviLatLng(double latitude, double longitude) {
    }
}
