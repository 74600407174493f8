// Stands in for the AMap SDK interface com.amap.api.navi.AMapNaviListener (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.navi;

/** The navigation events the {@link AMapNavi} stand-in reports. */
public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onStartNavi(int naviType);
}
