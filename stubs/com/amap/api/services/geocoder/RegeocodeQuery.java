// Stands in for the AMap SDK class com.amap.api.services.geocoder.RegeocodeQuery (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;
    final String latLonType;

    /** radius in metres: how near a street address must be to be given. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
