package com.jalrovan.tdmap.bean;

public class Coordinate implements Comparable {

    /**
     * 当前的位置
     */
    protected float posX = 0f;
    protected float posY = 0f;
    /**
     * 位置上下界浮动
     */
    protected float accuracyX = 0f;
    protected float accuracyY = 0f;
    /**
     * 位置所在楼层id
     */
    protected String floorId = "0";
    /**
     * 位置所在建筑物id
     */
    protected String buildingId = "0";
    /**
     * 状态值
     */
    protected int status = 0;

    public long getTimestamp() {
        return timestamp;
    }

    protected long timestamp = 0;
    /**
     * 当前位置信号描述
     */
    protected String label = "";
    /**
     * 位置状态
     */
    private LocationError locationState = LocationError.LOCATION_OK;
    /**
     * 位置源类型，0：无
     * 1：wifi（wifi或热点等）
     * 2: inertial（纯惯导算法）
     * 3：beacon（蓝牙）
     */
    private PositionSource level = PositionSource.NONE;

    public enum PositionSource {
        /**
         * 无
         */
        NONE,
        /**
         * wifi
         */
        WIFI,
        /**
         * 纯惯导
         */
        INERTIAL,
        /**
         * 蓝牙
         */
        BLE
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public int compareTo(Object other) {
        Coordinate c = (Coordinate) other;
        return compareMagnitude(c);
    }

    /**
     * Creates a new Coordinate at location (0,0).
     */
    public Coordinate() {
    }


    /**
     * Creates a new Coordinate at the given position.
     *
     * @param x        position of the coordinate in this layer
     * @param y        position of the coordinate in this layer
     * @param floor    floor id
     * @param building building id
     */
    public Coordinate(float x, float y, String floor, String building) {
        this.posX = x;
        this.posY = y;
        this.floorId = floor;
        this.buildingId = building;
    }

    /**
     * 获取定位源类型。
     * 0：无
     * 1：wifi（wifi或热点等）
     * 2: inertial（纯惯导算法）
     * 3：beacon（蓝牙）
     *
     * @return 定位源类型
     */
    public PositionSource getLevel() {
        return level;
    }

    /**
     * 获取定位状态。
     *
     * @return 定位状态
     */
    public LocationError getLocationState() {
        return locationState;
    }

    /**
     * Gets the x-coordinate.
     */
    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    /**
     * Gets the y-coordinate.
     */
    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floor) {
        this.floorId = floor;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void copyFrom(Coordinate other) {
        this.posX = other.getPosX();
        this.posY = other.getPosY();
        this.buildingId = other.getBuildingId();
        this.floorId = other.getFloorId();
        this.level = other.getLevel();
        this.timestamp = other.getTimestamp();
        this.locationState = other.getLocationState();
        this.label = other.getLabel();
    }

    public Coordinate copy() {
        Coordinate c = new Coordinate();
        c.copyFrom(this);
        return c;
    }

    @Override
    public String toString() {
        return "Coordinate ["
                + "x=" + posX + ", y=" + posY + ", floorId=" + floorId
                + ", buildingId=" + buildingId + ", status=" + status
                + ", stateCode=" + locationState + ", level=" + level + "]";
    }

    /**
     * Compares this {@link Coordinate} with the specified {@link Object} for order.
     * Returns a negative integer, zero, or a positive integer as this {@link Coordinate}
     * is less than, equal to, or greater than the specified {@link Coordinate}.
     * Note: This method is not consistent with the equals method.
     *
     * @param other the <code>Coordinate</code> with which this <code>Coordinate</code>
     *              is being compared
     * @return a negative integer, zero, or a positive integer as this <code>Coordinate</code> is less than, equal
     *         to, or greater than the specified <code>Coordinate</code>
     */
    public int compareMagnitude(Coordinate other) {
        double c1 = Math.hypot(this.posX, this.posY);
        double c2 = Math.hypot(other.posX, other.posY);
        if (c1 > c2) {
            return 1;
        } else if (c1 < c2) {
            return -1;
        }
        return 0;
    }

    public String getLabel() {
        return label;
    }
}
