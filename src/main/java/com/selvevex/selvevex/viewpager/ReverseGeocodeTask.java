/*
 * Turns the pager's current map centre into a readable address and posts it to the pager's
 * handler; it runs on a separate thread started by onCameraChangeFinish. The query covers 1000
 * metres around the point. The address joins province, city, district, township, the first road
 * and the street number into one string. When neither a road nor a number is known, it falls back
 * to a nearby building, and the result is sent as message 226.
 */
package com.selvevex.selvevex.viewpager;

import android.os.Message;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.selvevex.selvevex.AppLogger;

import java.util.List;

    class ReverseGeocodeTask implements Runnable {
        final ParkMapPager pager;

        ReverseGeocodeTask(ParkMapPager pager) {
            this.pager = pager;
        }

        @Override
        public void run() {
            // 逆地址查询
            GeocodeSearch geocoderSearch = new GeocodeSearch(pager.activity);
            // Reads centerLatLng when the thread runs, not when it was started.
            LatLonPoint latlngPoint = new LatLonPoint(pager.centerLatLng.latitude, pager.centerLatLng.longitude);
            // The radius is 1000 metres, and autonavi tells the search that the point is already
            // in the map library's own coordinate system.
            RegeocodeQuery regQuery = new RegeocodeQuery(latlngPoint, 1000, "autonavi");
            RegeocodeAddress regAddress = null;
            try {
                // getFromLocation waits on a network request, which is why it runs off the main
                // thread. Any failure leaves regAddress null, and then nothing is posted.
                regAddress = geocoderSearch.getFromLocation(regQuery);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (regAddress != null) {
                StringBuffer addrStr = new StringBuffer();
                String province = regAddress.getProvince();
                String city = regAddress.getCity();
                String district = regAddress.getDistrict();
                String township = regAddress.getTownship();
                List<RegeocodeRoad> roads = regAddress.getRoads();
                String road = null;
                // Only the first road returned is used; a null or empty list leaves road null.
                if (roads != null && roads.size() > 0) {
                    RegeocodeRoad firstRoad = roads.get(0);
                    if (firstRoad != null) {
                        road = firstRoad.getName();
                    }
                }
                StreetNumber sn = regAddress.getStreetNumber();
                String streetNum = sn == null ? null : sn.getNumber();
                String building = regAddress.getBuilding();
                if (province != null) {
                    addrStr.append(province);
                }

                if (city != null) {
                    // Leaves out the city when it repeats the province; for example, Beijing as
                    // both gives Beijing only once.
                    if (!city.equals(province)) {
                        addrStr.append(city);
                    }
                }

                if (district != null) {
                    addrStr.append(district);
                }

                if (township != null) {
                    addrStr.append(township);
                }

                if (road != null) {
                    addrStr.append(road);
                }
                if (streetNum != null) {
                    addrStr.append(streetNum);
                }
                // The building is only a fallback. It is added with the nearby suffix when neither
                // a road nor a number is known and it differs from the district.
                if (road == null && streetNum == null && building != null) {
                    if (!building.equals(district)) addrStr.append(building + "附近");
                }
                AppLogger.logInfo("---" + addrStr.toString());

                // Sending through the handler runs the follow-up on the handler's thread, not on
                // this one.
                Message message = new Message();
                message.what = 226;
                message.obj = addrStr.toString();
                pager.handler.sendMessage(message);
            }
        }
    }
