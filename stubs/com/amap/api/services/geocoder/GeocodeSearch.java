// Stands in for the AMap SDK class com.amap.api.services.geocoder.GeocodeSearch (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.geocoder;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.ServiceData;

/** Reverse geocoding from the addresses of amap-data.json: the nearest one to the point, if within 50 km (else null). */
public class GeocodeSearch {

    public GeocodeSearch(Context context) {
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        LatLng point = new LatLng(query.point.getLatitude(), query.point.getLongitude());
        JSONObject nearest = null;
        float best = Float.MAX_VALUE;
        for (Object o : ServiceData.get("addresses")) {
            JSONObject a = (JSONObject) o;
            float d = AMapUtils.calculateLineDistance(point, new LatLng(a.getDoubleValue("lat"), a.getDoubleValue("lon")));
            if (d < best) {
                best = d;
                nearest = a;
            }
        }
        return best > 50000 ? null : new RegeocodeAddress(ServiceData.city(nearest.getString("city")), nearest, best <= query.radius);
    }
}
