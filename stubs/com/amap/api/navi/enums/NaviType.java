// Stands in for the AMap SDK class com.amap.api.navi.enums.NaviType (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.navi.enums;

public class NaviType {
    public static final int GPS = 1;
}
