/*
 * Describes one parking space by its id, code, name, park name, level, type, coordinates, map id,
 * arrival time, a numeric status and a list of charge standards. The three constructors set no
 * fields, the code, or the code and name. All other fields stay null or 0 until set. It is a
 * Serializable bean with no logic.
 */
package com.selvevex.selvevex.datatransfer.domain;

import java.io.Serializable;
import java.util.List;

public class ParkSpace implements Serializable {

    private String id;
    private String code;
    private String name;
    private String parkName;
    private String level;
    /**
     * Primitive int, so a space whose status was never set reads 0.
     */
    private int status;
    private String type;
    private String lat;
    private String lon;
    private String mapId;
    private String arriveTime;
    /**
     * The getter returns and the setter stores this same list reference, so later changes to that
     * list show through the bean; it is null until set.
     */
    private List<ChargeStandard> availableParkingSpaceChargeStandardDtos;

    /**
     * Leaves every field at its default: null references and a status of 0.
     */
    public ParkSpace() {
    }

    public ParkSpace(String code) {
        this.code = code;
    }

    /**
     * Sets only code and name; for example new ParkSpace("A12", "North") still has a null id and
     * status 0.
     */
    public ParkSpace(String code, String name) {
        this.code = code;
        this.name = name;
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public List<ChargeStandard> getAvailableParkingSpaceChargeStandardDtos() {
        return availableParkingSpaceChargeStandardDtos;
    }

    public void setAvailableParkingSpaceChargeStandardDtos(List<ChargeStandard> availableParkingSpaceChargeStandardDtos) {
        this.availableParkingSpaceChargeStandardDtos = availableParkingSpaceChargeStandardDtos;
    }
}
