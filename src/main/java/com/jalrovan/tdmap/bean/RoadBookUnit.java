/*
 * Describes one step of a navigation road book: a floor, start and end points, type codes for the
 * route, turn direction and turn angle, the remaining distance to the final destination, optional
 * text and an optional landmark. The step's length is worked out lazily from the two points unless
 * it is set explicitly. Each turn-direction constant maps to a Chinese label for display.
 */
package com.jalrovan.tdmap.bean;

import com.jalrovan.tdmap.bean.landmark.Landmark;

/**
 * 导航路书单元
 */
public class RoadBookUnit implements Cloneable{
    /**
     * 左转
     */
    public static final int ORIENTATION_TYPE_LEFT = 10001;
    /**
     * 右转
     */
    public static final int ORIENTATION_TYPE_RIGHT = 10002;
    /**
     * 直行
     */
    public static final int ORIENTATION_TYPE_STRAIGHT = 10003;
    /**
     * 连续转弯
     */
    public static final int ORIENTATION_TYPE_TURNGROUP = 10004;
    /**
     * 路书路线类型
     */
    private int roadBookType;
    /**
     * 转弯方向
     */
    private int orientationType;
    /**
     * 转向角类型
     */
    private int angleType;
    /**
     * 单元距离
     */
    private float distance = Float.NaN;
    /**
     * 距离总终点的距离
     */
    private float totalDistance;
    /**
     * 单元自然语言
     */
    private String text;
    /**
     * 起点坐标
     */
    private TDPointF startPoint;
    /**
     * 终点坐标
     */
    private TDPointF endPoint;
    /**
     * 所在楼层
     */
    private String floorId;

    /**
     * 地标描述
     */
    private Landmark landmark;

    /**
     * Object.clone copies fields one level deep, so startPoint, endPoint and landmark are shared
     * with the copy; because the class implements Cloneable, super.clone does not throw here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * distance starts as NaN and text and landmark as null; orientationType should be one of the
     * ORIENTATION_TYPE constants for getOrientationName to produce a label.
     */
    public RoadBookUnit(String floorId, TDPointF startPoint, TDPointF endPoint, int roadBookType, int orientationType, int angleType,float totalDistance)
    {
        this.floorId = floorId;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.orientationType = orientationType;
        this.roadBookType = roadBookType;
        this.angleType = angleType;
        this.totalDistance=totalDistance;
    }

    public Landmark getLandmark() {
        return landmark;
    }

    public void setLandmark(Landmark landmark) {
        this.landmark = landmark;
    }

    @Override
    public String toString() {
        // Field labels carry an m prefix, the text is printed as roadBookUnitString, and distance
        // shows NaN until it has been computed or set.
        return "RoadBookUnit{" +
                "mRoadBookType=" + roadBookType +
                ", mOrientationType=" + orientationType +
                ", mAngleType=" + angleType +
                ", mDistance=" + distance +
                ", mTotalDistance=" + totalDistance +
                ", roadBookUnitString='" + text + '\'' +
                ", mStartPoint=" + startPoint +
                ", mEndPoint=" + endPoint +
                ", mFloorId='" + floorId + '\'' +
                '}';
    }

    public int getOrientationType() {
        return orientationType;
    }

    public void setOrientationType(int orientationType) {
        this.orientationType = orientationType;
    }

    public float getDistance() {
        // NaN marks "not yet computed": the first call takes the straight-line distance between
        // start and end and stores it, e.g. (0,0) to (3,4) gives sqrt(9+16)=5. Both points must be
        // non-null at that moment.
        if(Float.isNaN(distance)) {
            distance = (float) Math.sqrt(
                    (startPoint.xCoord - endPoint.xCoord) *
                            (startPoint.xCoord - endPoint.xCoord) +
                            (startPoint.yCoord - endPoint.yCoord) *
                            (startPoint.yCoord - endPoint.yCoord));
        }
        return distance;
    }

    /**
     * A value set here replaces the computed length; setting NaN makes the next getDistance call
     * recompute it from the points.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public TDPointF getStartPoint() {
        return startPoint;
    }

    public TDPointF getEndPoint() {
        return endPoint;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setText(String text)
    {
        this.text=text;
    }
    public String getOrientationName() {
        StringBuffer name = new StringBuffer();
        // Codes other than the four constants fall to default and yield an empty string.
        switch (orientationType) {
            case ORIENTATION_TYPE_LEFT:
                name.append("左转");
                break;
            case ORIENTATION_TYPE_RIGHT:
                name.append("右转");
                break;
            case ORIENTATION_TYPE_STRAIGHT:
                name.append("直行");
                break;
            case ORIENTATION_TYPE_TURNGROUP:
                name.append("连续转弯");
                break;
            default:
                break;
        }
        return name.toString();
    }


}
