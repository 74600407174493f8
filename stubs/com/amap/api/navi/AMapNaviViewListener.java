// Stands in for the AMap SDK interface com.amap.api.navi.AMapNaviViewListener (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviViewLoaded();
}
