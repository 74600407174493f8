/*
 * A point of interest for the AR view, holding its map position and the values derived from the
 * viewer's position and ArConfig's heading and scales. updateOffsets must run before
 * updateScreenPosition and updateInRange, because both read the offsets and distance it sets.
 * Markers sort by that distance, nearest first.
 */
package com.jalrovan.tdar;

import android.util.FloatMath;

public class ArMarker implements Comparable {

    private String markerId;
    private String name;
    private String type;
    private String description;

    private double mapX;
    private double mapY;
    private double distance;
    private float eastOffset;
    private float northOffset;

    // Screen Configuration
    private boolean inView  = false;
    private float screenX;
    private float screenY;

    // State
    private boolean highlighted = false;
    private boolean inRange     = false;

    public ArMarker(String markerId, String name, double mapX, double mapY, String type, String description) {
        this.markerId = markerId;
        this.name = name;
        this.mapX        = mapX;
        this.mapY        = mapY;
        this.type = type;
        this.description = description;
    }

    public String getMarkerId() {
        return markerId;
    }

    /** Offsets and distance from the viewer standing at map point (x, y); map y grows southwards. */
    public void updateOffsets(double x, double y) {
        eastOffset = (float) (mapX - x);
        northOffset = (float) (y - mapY);
        distance = Math.hypot(eastOffset, northOffset);
    }

    /**
     * At heading 0 the angle is 180°, so cos = -1 and sin ≈ 0. The rotation then leaves rotatedX =
     * eastOffset and rotatedY = northOffset, meaning straight north is straight ahead.
     */
    public void updateScreenPosition() {
        // Rotate the offsets by the current heading
        float angleToShapeFromNorth = (float) (ArConfig.getHeading() + 180);
        float lookingAngle = -(float) Math.toRadians(angleToShapeFromNorth);

        float rotatedX = -eastOffset * FloatMath.cos(lookingAngle) + northOffset * FloatMath.sin(lookingAngle);
        float rotatedY = -eastOffset * FloatMath.sin(lookingAngle) - northOffset * FloatMath.cos(lookingAngle);
        inView = false;

        // A marker is in view when it is in front (rotatedY > 0) and within half the field of view
        // of straight ahead. For example, offsets (10, 20) give atan(0.5) ≈ 26.6°, which is inside
        // 60°.
        if (rotatedY > 0) {
            double angleToShape = Math.toDegrees(Math.atan(Math.abs(rotatedX / rotatedY)));
            if (angleToShape <= ArConfig.getFieldOfView() / 2) {
                inView = true;
            }
        }

        // Calculate screen position
        float originX = ArConfig.getViewWidth() / 2;
        float originY = ArConfig.getViewHeight();
        float shapeX = (rotatedX * ArConfig.getScaleX()) + originX;
        float shapeY = originY - (rotatedY * ArConfig.getScaleY());

        screenX = shapeX;
        screenY = shapeY;
    }

    public synchronized void updateInRange() {
        // Only a distance strictly less than the visible range counts as in range.
        inRange = distance < ArConfig.getVisibleRange();
    }

    public boolean isInRange() {
        return inRange;
    }

    public boolean isInView() {
        return inView;
    }

    public double getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public double getEastOffset() {
        return eastOffset;
    }

    public float getNorthOffset() {
        return northOffset;
    }

    public float getScreenX() {
        return screenX;
    }

    public float getScreenY() {
        return screenY;
    }

    @Override
    public String toString() {
        return "ArMarker{" +
                "distance=" + distance +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public int compareTo(Object another) {
        if (!(another instanceof ArMarker)) {
            throw new ClassCastException("Cannot compare Pair with " + another.getClass().getName());
        }
        // Orders markers by distance, ascending; an argument that is not an ArMarker throws
        // ClassCastException.
        return Double.compare(distance, ((ArMarker) another).getDistance());
    }
}
