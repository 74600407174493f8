// Stands in for the AMap SDK class com.amap.api.services.geocoder.RegeocodeAddress (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.geocoder;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** City and district of the nearest address; road, number and building only when it lies within the query's radius. */
public class RegeocodeAddress {
    private final JSONObject city;
    private final JSONObject address;
    private final boolean near;

    RegeocodeAddress(JSONObject city, JSONObject address, boolean near) {
        this.city = city;
        this.address = address;
        this.near = near;
    }

    public String getCountry() {
        return city.getString("country");
    }

    public String getProvince() {
        return city.getString("province");
    }

    public String getCity() {
        return city.getString("city");
    }

    public String getCityCode() {
        return city.getString("citycode");
    }

    public String getDistrict() {
        return address.getString("district");
    }

    public String getAdCode() {
        return address.getString("adcode");
    }

    public String getTownship() {
        return address.getString("township");
    }

    public List<RegeocodeRoad> getRoads() {
        List<RegeocodeRoad> roads = new ArrayList<>();
        if (near) {
            roads.add(new RegeocodeRoad(address.getString("road")));
        }
        return roads;
    }

    public StreetNumber getStreetNumber() {
        return near ? new StreetNumber(address.getString("number")) : null;
    }

    public String getBuilding() {
        return near ? address.getString("building") : null;
    }
}
