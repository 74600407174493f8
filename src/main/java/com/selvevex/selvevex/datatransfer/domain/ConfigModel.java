/*
 * Mutable holder for tuning values used by map display, route guidance, Bluetooth scanning and
 * positioning; each value is a private field with a plain getter and setter and no checks. Unset
 * int and float fields read as 0, so a caller cannot tell a missing setting from an explicit zero.
 */
package com.selvevex.selvevex.datatransfer.domain;

public class ConfigModel {

    /**
     * 补盲阈值
     */
    private int COMPASS_DEFLECTION ;

    public int getCOMPASS_DEFLECTION() {
        return COMPASS_DEFLECTION;
    }

    public void setCOMPASS_DEFLECTION(int COMPASS_DEFLECTION) {
        this.COMPASS_DEFLECTION = COMPASS_DEFLECTION;
    }

    /**
     * 地图最小缩放级别
     */
    private float MAP_MIN_ZOOM_LEVEL;


    public float getMAP_MIN_ZOOM_LEVEL() {
        return MAP_MIN_ZOOM_LEVEL;
    }

    public void setMAP_MIN_ZOOM_LEVEL(float MAP_MIN_ZOOM_LEVEL) {
        this.MAP_MIN_ZOOM_LEVEL = MAP_MIN_ZOOM_LEVEL;
    }

    /**
     * 地图最大缩放级别
     */
    private float MAP_MAX_ZOOM_LEVEL;

    public float getMAP_MAX_ZOOM_LEVEL() {
        return MAP_MAX_ZOOM_LEVEL;
    }

    public void setMAP_MAX_ZOOM_LEVEL(float MAP_MAX_ZOOM_LEVEL) {
        this.MAP_MAX_ZOOM_LEVEL = MAP_MAX_ZOOM_LEVEL;
    }

    /**
     * 导航时默认的缩放级别
     */
    private float NAVIGATION_ZOOM_LEVEL;

    public float getNAVIGATION_ZOOM_LEVEL() {
        return NAVIGATION_ZOOM_LEVEL;
    }

    public void setNAVIGATION_ZOOM_LEVEL(float NAVIGATION_ZOOM_LEVEL) {
        this.NAVIGATION_ZOOM_LEVEL = NAVIGATION_ZOOM_LEVEL;
    }

    /**
     * 自动转向时的最小距离*
     */
    private int AUTO_TURN_MIN_DISTANCE;

    public int getAUTO_TURN_MIN_DISTANCE() {
        return AUTO_TURN_MIN_DISTANCE;
    }

    public void setAUTO_TURN_MIN_DISTANCE(int AUTO_TURN_MIN_DISTANCE) {
        this.AUTO_TURN_MIN_DISTANCE = AUTO_TURN_MIN_DISTANCE;
    }

    /**
     * 用户偏移路线时的最小距离*
     */
    private int DRIFT_HINT_MIN_DISTANCE;

    public int getDRIFT_HINT_MIN_DISTANCE() {
        return DRIFT_HINT_MIN_DISTANCE;
    }

    public void setDRIFT_HINT_MIN_DISTANCE(int DRIFT_HINT_MIN_DISTANCE) {
        this.DRIFT_HINT_MIN_DISTANCE = DRIFT_HINT_MIN_DISTANCE;
    }

    /**
     * 步行时的到达的最小距离*
     */
    private int REACH_HINT_MIN_DISTANCE_WALK;

    public int getREACH_HINT_MIN_DISTANCE_WALK() {
        return REACH_HINT_MIN_DISTANCE_WALK;
    }

    public void setREACH_HINT_MIN_DISTANCE_WALK(int REACH_HINT_MIN_DISTANCE_WALK) {
        this.REACH_HINT_MIN_DISTANCE_WALK = REACH_HINT_MIN_DISTANCE_WALK;
    }

    /**
     * Driving counterpart of REACH_HINT_MIN_DISTANCE_WALK; stored as an int, so any fractional
     * distance must be rounded before it is set.
     */
    private int REACH_HINT_MIN_DISTANCE_DRIVE;

    public int getREACH_HINT_MIN_DISTANCE_DRIVE() {
        return REACH_HINT_MIN_DISTANCE_DRIVE;
    }

    public void setREACH_HINT_MIN_DISTANCE_DRIVE(int REACH_HINT_MIN_DISTANCE_DRIVE) {
        this.REACH_HINT_MIN_DISTANCE_DRIVE = REACH_HINT_MIN_DISTANCE_DRIVE;
    }

    /**
     * 蓝牙扫描周期*
     */
    private int BLE_SCAN_PERIOD;

    public int getBLE_SCAN_PERIOD() {
        return BLE_SCAN_PERIOD;
    }

    public void setBLE_SCAN_PERIOD(int BLE_SCAN_PERIOD) {
        this.BLE_SCAN_PERIOD = BLE_SCAN_PERIOD;
    }

    /**
     * 定位周期*
     */
    private int LOCATION_PERIOD;

    public int getLOCATION_PERIOD() {
        return LOCATION_PERIOD;
    }

    public void setLOCATION_PERIOD(int LOCATION_PERIOD) {
        this.LOCATION_PERIOD = LOCATION_PERIOD;
    }

    /**
     * 指南针周期*
     */
    private int COMPASS;

    public int getCOMPASS() {
        return COMPASS;
    }

    public void setCOMPASS(int COMPASS) {
        this.COMPASS = COMPASS;
    }

    /**
     * 最小转向距离*
     */
    private int MIN_TURN_DISTANCE_DRIVE;

    public int getMIN_TURN_DISTANCE_DRIVE() {
        return MIN_TURN_DISTANCE_DRIVE;
    }

    public void setMIN_TURN_DISTANCE_DRIVE(int MIN_TURN_DISTANCE_DRIVE) {
        this.MIN_TURN_DISTANCE_DRIVE = MIN_TURN_DISTANCE_DRIVE;
    }

    /**
     * 步行的最小转向距离*
     */
    private int MIN_TURN_DISTANCE_WALK;

    public int getMIN_TURN_DISTANCE_WALK() {
        return MIN_TURN_DISTANCE_WALK;
    }

    public void setMIN_TURN_DISTANCE_WALK(int MIN_TURN_DISTANCE_WALK) {
        this.MIN_TURN_DISTANCE_WALK = MIN_TURN_DISTANCE_WALK;
    }

    /**
     * 开车接近目的地的距离*
     */
    private int DRIVE_CLOSE_DISTANCE;

    public int getDRIVE_CLOSE_DISTANCE() {
        return DRIVE_CLOSE_DISTANCE;
    }

    public void setDRIVE_CLOSE_DISTANCE(int DRIVE_CLOSE_DISTANCE) {
        this.DRIVE_CLOSE_DISTANCE = DRIVE_CLOSE_DISTANCE;
    }

    /**
     * 路线的偏移度*
     */
    private int ROAD_OFFSET;

    public int getROAD_OFFSET() {
        return ROAD_OFFSET;
    }

    public void setROAD_OFFSET(int ROAD_OFFSET) {
        this.ROAD_OFFSET = ROAD_OFFSET;
    }
}
