/*
 * Static, process-wide settings shared by the AR views: the marker list and its grouping by type,
 * viewport size, visible range, heading and field of view, plus pixel scales derived from them.
 * Changing the view size through setViewSize recomputes the scales; setting the visible range
 * alone does not.
 */
package com.jalrovan.tdar;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArConfig {

    // Viewport size
    private static int viewWidth;
    private  static int viewHeight;

    private static float scaleX;
    private static float scaleY;

    private static List<ArMarker> markers = null;
    /**
     * Markers grouped by their type string; this map is filled together with markers in
     * setMarkers.
     */
    private static HashMap<String, List<ArMarker>> markersByKey = new HashMap<String, List<ArMarker>>();

    private static int searchRadius = 500;
    private static int searchLimit = 20;

    // Viewport
    private static float visibleRange = 50;
    private static float heading = 0;
    private static float fieldOfView = 120f;    // deg

    static {
        if (ArConfig.markers == null) {
            ArConfig.markers = new ArrayList<ArMarker>();
        }
    }

    /**
     * Replaces both collections. Markers with a null or empty name are dropped from both, and the
     * rest keep their input order within their type group.
     */
    public static void setMarkers(List<ArMarker> arMarkers) {
        markers.clear();
        markersByKey.clear();

        for (ArMarker m : arMarkers) {
            List<ArMarker> list = markersByKey.get(m.getType());
            if (!TextUtils.isEmpty(m.getName())) {
                markers.add(m);
                if (list == null) {
                    list = new ArrayList<ArMarker>();
                    list.add(m);
                    markersByKey.put(m.getType(), list);
                } else {
                    list.add(m);
                }
            }
        }
    }

    public static List<ArMarker> getMarkers() {
        return markers;
    }

    public static float getVisibleRange() {
        return visibleRange;
    }

    public static void setVisibleRange(float visibleRange) {
        ArConfig.visibleRange = visibleRange;
    }

    public static float getHeading() {
        return heading;
    }

    public static void setHeading(float heading) {
        ArConfig.heading = heading;
    }

    public static float getFieldOfView() {
        return fieldOfView;
    }

    public static void setViewSize(int w, int h) {
        viewWidth = w;
        viewHeight = h;
        updateScale();
    }

    public static void updateScale() {
        int w = getViewWidth();
        int h = getViewHeight();

        // Width in map units spanned at the visible range across the field of view. With range 50
        // and 120 degrees this is 50 * sin(60°) * 2 ≈ 86.6, so on a 1080x1920 view scaleX ≈ 12.47
        // and scaleY = 1920 / 50 = 38.4 pixels per unit.
        float wPixels = (float) (ArConfig.getVisibleRange() * Math.sin(Math.toRadians(ArConfig.getFieldOfView()) / 2) * 2);
        float hPixels = ArConfig.getVisibleRange();

        ArConfig.scaleX = w / wPixels;
        ArConfig.scaleY = h / hPixels;
    }

    public static int getViewWidth() {
        return viewWidth;
    }

    public static int getViewHeight() {
        return viewHeight;
    }

    public static String getSearchRadiusText() {
        return searchRadius + "";
    }

    public static String getSearchLimitText() {
        return searchLimit + "";
    }

    public static float getScaleX() {
        return scaleX;
    }

    public static float getScaleY() {
        return scaleY;
    }
}
