/*
 * Holds the fields of a home banner record. These are ids for the banner, park, map and parking
 * space, a plate number, coordinates, reserve, enter and leave times, a buffer range, a locker
 * status and a notice distance. Only leftBufferRange and lockerStatus are numeric; everything else
 * is a string. It is a Serializable bean with accessors and no logic.
 */
package com.selvevex.selvevex.datatransfer.domain;

import java.io.Serializable;

public class HomeBanner implements Serializable {

    private String id;
    private String parkId;
    private String parkName;
    private String mapId;
    private String code;
    /**
     * The property is named parkSpaceId, not the parkingSpaceId used by BookRecord and
     * PlateNumInfo, so name-based mapping such as fastjson's expects this key here.
     */
    private String parkSpaceId;
    private String plateNum;
    /**
     * Coordinates are strings here, unlike the doubles in BookRecord, so they must be parsed
     * before any numeric use, and an unset one is null.
     */
    private String lat;
    private String lon;
    private String reserveTime;
    private String enterTime;
    private String leaveTime;
    /**
     * Boxed Integer, so an unset buffer range stays null, and unboxing it into an int throws
     * NullPointerException; lockerStatus below is a primitive that defaults to 0 instead.
     */
    private Integer leftBufferRange;
    private int lockerStatus;
    private String noticeDistance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParkSpaceId() {
        return parkSpaceId;
    }

    public void setParkSpaceId(String parkSpaceId) {
        this.parkSpaceId = parkSpaceId;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public Integer getLeftBufferRange() {
        return leftBufferRange;
    }

    public void setLeftBufferRange(Integer leftBufferRange) {
        this.leftBufferRange = leftBufferRange;
    }

    public int getLockerStatus() {
        return lockerStatus;
    }

    public void setLockerStatus(int lockerStatus) {
        this.lockerStatus = lockerStatus;
    }

    public String getNoticeDistance() {
        return noticeDistance;
    }

    public void setNoticeDistance(String noticeDistance) {
        this.noticeDistance = noticeDistance;
    }
}
