/*
 * Mutable holder for one computed position: geographic coordinates, planar posX/posY, floor,
 * building and venue ids, accuracy, status and free-text fields. Utils2.adjustToNearestAp reads
 * floorId and posX/posY and writes the snapped coordinates back. In this class, name, latitude,
 * longitude, altitude, floor and note have setters only.
 */
package com.jalrovan.hybridlocationservice.model2;

/**
 * Represent a location result
 */
public final class LocationResult {
    private String name;
    /**
     * floorId is the key for the floor's fingerprint points in Utils2.adjustToNearestAp; an id
     * with no point list leaves the position unchanged.
     */
    private String floorId, buildingId, venueId;
    private double latitude;
    private double longitude;
    private double altitude;
    /**
     * posX and posY are compared with the fingerprint X/Y axle values, so they lie in the same
     * coordinate plane.
     */
    private float posX;
    private float posY;
    private int floor;
    private float accuracy;
    private int status;
    private String note;

    public final float getPosX() {
        return this.posX;
    }

    public final void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public final void setPosX(float posX) {
        this.posX = posX;
    }

    public final void setFloor(int floor) {
        this.floor = floor;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final float getPosY() {
        return this.posY;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setPosY(float posY) {
        this.posY = posY;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final float getAccuracy() {
        return this.accuracy;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public final void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public final String getFloorId() {
        return floorId;
    }

    public final void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public final String getBuildingId() {
        return buildingId;
    }

    public final void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    public final String getVenueId() {
        return venueId;
    }

    public final int getStatus() {
        return status;
    }

}
