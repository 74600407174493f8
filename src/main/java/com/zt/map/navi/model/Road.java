/*
 * Models a straight road segment between two Points, with its length in metres and its bearing
 * computed once when a constructor with endpoints runs. location holds a current position on the
 * segment, and getRemain measures from it to the end point; totalRemain, direction and createTime
 * are plain values set by callers. equals(Object) and hashCode treat start-to-end as directed,
 * while equals(Point, Point) matches either orientation.
 */
package com.zt.map.navi.model;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

public class Road implements Cloneable {
    private Point start;
    private Point end;
    private Point location;
    private boolean oneWay;
    private boolean isCorner;
    private DirectionEnum direction;
    private float totalRemain;
    private float angle;
    private float distance;
    private long createTime;


    /**
     * Leaves start, end, distance and angle unset; clone builds on this constructor and fills the
     * computed fields itself.
     */
    public Road() {
    }

    public Road(Point start, Point end) {
        init(start, end, false, false);
    }

    public Road(Point start, Point end, boolean oneWay) {
        init(start, end, oneWay, false);
    }

    public Road(Point start, Point end, boolean oneWay, boolean isCorner) {
        init(start, end, oneWay, isCorner);
    }

    public Point getStart() {
        return start;
    }

    public void setStart(Point start) {
        this.start = start;
    }

    public Point getEnd() {
        return end;
    }

    public void setEnd(Point end) {
        this.end = end;
    }

    public boolean isOneWay() {
        return oneWay;
    }

    public void setOneWay(boolean oneWay) {
        this.oneWay = oneWay;
    }

    public Point getLocation() {
        return location;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    public boolean isCorner() {
        return isCorner;
    }

    public void setCorner(boolean corner) {
        isCorner = corner;
    }

    public DirectionEnum getDirection() {
        return direction;
    }

    public void setDirection(DirectionEnum direction) {
        this.direction = direction;
    }

    /**
     * Truncates toward zero, so 12.9 metres reads as 12.
     */
    public int getTotalRemain() {
        return Float.valueOf(totalRemain).intValue();
    }

    public void setTotalRemain(float totalRemain) {
        this.totalRemain = totalRemain;
    }

    private void init(Point start, Point end, boolean oneWay, boolean isCorner) {
        this.start = start;
        this.end = end;
        this.oneWay = oneWay;
        // Start and end must be non-null here, since their coordinates are read immediately.
        distance = AMapUtils.calculateLineDistance(new LatLng(start.getLat(), start.getLng()), new LatLng(end.getLat(), end.getLng()));
        //计算角度
        angle = 360 - MapUtil.calcAngle(start.getLat(), start.getLng(), end.getLat(), end.getLng());
        this.isCorner = isCorner;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final Road road = (Road) obj;

        if (start != null ? !start.equals(road.start) : road.start != null) return false;
        if (end != null ? !end.equals(road.end) : road.end != null) return false;

        return true;
    }

    /**
     * Undirected match: a road from A to B matches both (A, B) and (B, A), and a null argument
     * gives false.
     */
    public boolean equals(Point start, Point end) {
        if (start != null && end != null) {
            return (start.equals(this.start) && end.equals(this.end))
                    || (start.equals(this.end) && end.equals(this.start));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = start != null ? start.hashCode() : 0;
        result = 31 * result + (end != null ? end.hashCode() : 0);
        return result;
    }

    /**
     * Returns 0 when no location has been set, so 0 alone does not mean the end has been reached.
     */
    public float getRemain() {
        float remain = 0f;
        if (location != null && end != null) {
            remain = AMapUtils.calculateLineDistance(new LatLng(location.getLat(), location.getLng()), new LatLng(end.getLat(), end.getLng()));
        }
        return remain;
    }

    public float getDistance() {
        return distance;
    }

    public float getAngle() {
        return angle;
    }

    @Override
    protected Road clone() {
        Road road = new Road();
        road.setStart(start.clone());
        road.setEnd(end.clone());
        road.setOneWay(oneWay);
        road.setLocation(location);
        road.setDirection(direction);
        road.setTotalRemain(totalRemain);
        road.angle = angle;
        road.distance = distance;
        road.isCorner = isCorner;
        return road;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
