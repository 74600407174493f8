// Stands in for the AMap SDK class com.amap.api.maps.UiSettings (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.maps;

/** The map's control settings, kept (the stand-in draws no controls). */
public class UiSettings {
    private boolean compass, scaleControls, zoomControls = true, myLocationButton;

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public boolean isCompassEnabled() {
        return compass;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControls;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }
}
