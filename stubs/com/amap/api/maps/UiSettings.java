// Stands in for the AMap SDK class com.amap.api.maps.UiSettings (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.maps;

/** The map's control settings: the stand-in draws no controls, so they change nothing. */
public class UiSettings {

    public void setCompassEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
