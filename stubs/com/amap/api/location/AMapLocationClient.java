// Stands in for the AMap SDK class com.amap.api.location.AMapLocationClient (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.StreetNumber;

/**
 * A device stand-in: reports the last known location of Android's LocationManager (GPS, then network provider) to its
 * listener on the main looper, at the option's interval (once with onceLocation), with the address of the point when
 * the option asks for it; error code 12 when there is no location.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            // no location permission: reported as no location
        }
        if (last == null) {
            return new AMapLocation(12, "no location");
        }
        AMapLocation location = new AMapLocation(last);
        if (option.needAddress) {
            RegeocodeAddress a = new GeocodeSearch(context).getFromLocation(
                    new RegeocodeQuery(new LatLonPoint(last.getLatitude(), last.getLongitude()), 1000, "autonavi"));
            if (a != null) {
                StreetNumber number = a.getStreetNumber();
                location.country = a.getCountry();
                location.province = a.getProvince();
                location.city = a.getCity();
                location.cityCode = a.getCityCode();
                location.district = a.getDistrict();
                location.adCode = a.getAdCode();
                location.street = a.getRoads().isEmpty() ? "" : a.getRoads().get(0).getName();
                location.streetNum = number == null ? "" : number.getNumber();
                location.poiName = a.getBuilding() == null ? "" : a.getBuilding();
                location.address = location.province + location.city + location.district + location.street + location.streetNum;
            }
        }
        return location;
    }
}
