/*
 * Holds map, parking-space, park and car-map ids, a code, coordinates as doubles and a message
 * string, with plain accessors; unlike most beans here it is not Serializable.
 */
package com.selvevex.selvevex.datatransfer.domain;

public class PlateNumInfo {

    private String mapId;
    private String parkingSpaceId;
    private String code;
    private String parkId;
    /**
     * Primitive doubles default to 0.0, so a missing position cannot be told apart from
     * coordinates 0.0, 0.0.
     */
    private double lat;
    private double lon;
    /**
     * carMapId and mapId are independent fields; setting one never changes the other.
     */
    private String carMapId;
    private String msg;

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getParkingSpaceId() {
        return parkingSpaceId;
    }

    public void setParkingSpaceId(String parkingSpaceId) {
        this.parkingSpaceId = parkingSpaceId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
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

    public String getCarMapId() {
        return carMapId;
    }

    public void setCarMapId(String carMapId) {
        this.carMapId = carMapId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
