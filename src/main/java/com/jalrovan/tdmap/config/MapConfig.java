/*
 * Process-wide map settings kept in public static fields that any code can read or change
 * directly. Only pathWidth and borderWidth also have static accessors.
 */
package com.jalrovan.tdmap.config;

public class MapConfig {
    public static int requestTimeoutMs = 5000;

    public static float pathWidth = 32;
    public static float borderWidth = 0.5f;
    public static float minZoom = 0.5f;
    public static int animDuration = 250;

    public static int colorWhite = 0xffffffff;
    public static int colorBlue = 0xff0000ff;
    /**
     * Colours are ARGB ints. The alpha byte 0xa0 is 160 of 255, about 63% opaque, while the other
     * colours use 0xff and are fully opaque.
     */
    public static int colorTranslucentBlue = 0xa00000ff;
    public static int colorBlack = 0xff000000;

    public static int markerSize = 25;
    public static int textColor = 0xff000000;
    public static int textSize = 16;
    public static int strokeWidth = 2;
    public static int padding = 8;
    public static int iconSize = 48;
    public static int spacing = 8;

    public static float markerRadius = 3;

    public static int renderMode = 0;

    public static String appId = "mapvendor";
    public static String channel = "mapvendor";

    public static float getPathWidth() {
        return pathWidth;
    }

    public static void setPathWidth(float pathWidth) {
        MapConfig.pathWidth = pathWidth;
    }

    public static float getBorderWidth() {
        return borderWidth;
    }

    public static void setBorderWidth(float borderWidth) {
        MapConfig.borderWidth = borderWidth;
    }
}
