// Stands in for the AMap SDK class com.amap.api.maps.model.Marker (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/** A marker kept by an {@link AMap}; its info window is the adapter's view shown inside the map view. */
public class Marker {
    private static int count;

    private final AMap map;
    private final String id;
    private final MarkerOptions options;
    private LatLng position;
    private Object object;
    private float rotateAngle;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.position;
        this.id = "Marker" + (++count);
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    public void remove() {
        map.removeMarker(this);
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) {
            map.showInfoWindow(null);
        }
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }
}
