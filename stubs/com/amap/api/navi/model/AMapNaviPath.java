// Stands in for the AMap SDK class com.amap.api.navi.model.AMapNaviPath (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.navi.model;

import java.util.List;

/** A planned route: its points and its length in metres. */
public class AMapNaviPath {
    private final List<NaviLatLng> coordList;
    private final int allLength;

    public AMapNaviPath(List<NaviLatLng> coordList, int allLength) {
        this.coordList = coordList;
        this.allLength = allLength;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public int getAllLength() {
        return allLength;
    }
}
