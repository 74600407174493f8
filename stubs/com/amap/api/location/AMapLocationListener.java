// Stands in for the AMap SDK interface com.amap.api.location.AMapLocationListener (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
