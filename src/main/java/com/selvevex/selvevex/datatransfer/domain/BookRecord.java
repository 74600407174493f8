/*
 * Carries one booking record. Ids and codes for the booking, park, map and parking space, the
 * plate number, status and booking time are strings, the coordinates are doubles and the locker
 * status is an int. It is a Serializable bean with plain accessors and no logic, so each field
 * stays null, 0.0 or 0 until set.
 */
package com.selvevex.selvevex.datatransfer.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field changes it.
 */
public class BookRecord implements Serializable {

    private String id;
    private String code;
    private String parkName;
    private String plateNum;
    private String status;
    private String bookTime;
    /**
     * lat and lon are primitive doubles, so a record never given coordinates reports 0.0, 0.0
     * rather than null, and callers cannot tell a missing position from zero.
     */
    private double lat;
    private double lon;
    private String mapId;
    private String parkId;
    private String parkType;
    private String parkingSpaceId;
    /**
     * Primitive int, so an unset locker status reads as 0.
     */
    private int lockerStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkType() {
        return parkType;
    }

    public void setParkType(String parkType) {
        this.parkType = parkType;
    }

    public String getParkingSpaceId() {
        return parkingSpaceId;
    }

    public void setParkingSpaceId(String parkingSpaceId) {
        this.parkingSpaceId = parkingSpaceId;
    }

    public int getLockerStatus() {
        return lockerStatus;
    }

    public void setLockerStatus(int lockerStatus) {
        this.lockerStatus = lockerStatus;
    }
}
