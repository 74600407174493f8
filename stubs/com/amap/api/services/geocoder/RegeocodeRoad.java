// Stands in for the AMap SDK class com.amap.api.services.geocoder.RegeocodeRoad (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.geocoder;

public class RegeocodeRoad {
    private final String name;

    RegeocodeRoad(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
