/*
 * Holds the parameters of one navigation request and converts them to and from a JSON string with
 * fastjson. toJson and instanceOf cover only mapId, code, plateNum, parkSpaceId, parkId, the
 * coordinates and the two boolean flags. carMapId, parkName, noticeDistance and isFromZTNAv
 * therefore do not survive a round trip: after instanceOf they are null, or true for isFromZTNAv.
 * The longitude is stored in lon but travels under the JSON key lng in both directions.
 */
package com.zt.map.navi.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class NavigationParam implements Serializable {
    public static final String NAME = "navigationParam";
    private static final long serialVersionUID = -7095991210512884152L;

    private String mapId;
    private String code;
    private String plateNum;
    private double lon;
    private double lat;
    private boolean hasIndoorNavigation;
    private String carMapId;
    private String parkName;
    private String parkSpaceId;
    private boolean isFindCar;
    /**
     * The distance is kept as text, and this class does no numeric conversion on it.
     */
    private String noticeDistance;
    private String parkId;
    /**
     * Defaults to true, so only an explicit setFromZTNAv(false) clears it.
     */
    private boolean isFromZTNAv = true;

    public boolean isFromZTNAv() {
        return isFromZTNAv;
    }

    public void setFromZTNAv(boolean fromZTNAv) {
        isFromZTNAv = fromZTNAv;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getCarMapId() {
        return carMapId;
    }

    public void setCarMapId(String carMapId) {
        this.carMapId = carMapId;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getNoticeDistance() {
        return noticeDistance;
    }

    public void setNoticeDistance(String noticeDistance) {
        this.noticeDistance = noticeDistance;
    }

    public boolean isFindCar() {
        return isFindCar;
    }

    public void setFindCar(boolean findCar) {
        isFindCar = findCar;
    }

    public String getParkSpaceId() {
        return parkSpaceId;
    }

    public void setParkSpaceId(String parkSpaceId) {
        this.parkSpaceId = parkSpaceId;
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

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public boolean isHasIndoorNavigation() {
        return hasIndoorNavigation;
    }

    public void setHasIndoorNavigation(boolean hasIndoorNavigation) {
        this.hasIndoorNavigation = hasIndoorNavigation;
    }

    /**
     * Longitude is written under the key lng to match what instanceOf reads, so renaming either
     * key alone breaks parsing of strings produced earlier.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        json.put("mapId", mapId);
        json.put("code", code);
        json.put("plateNum", plateNum);
        json.put("parkSpaceId", parkSpaceId);
        json.put("parkId", parkId);
        json.put("lng", lon);
        json.put("lat", lat);
        json.put("hasIndoorNavigation", hasIndoorNavigation);
        json.put("findCar", isFindCar);
        return json.toJSONString();
    }

    /**
     * Rebuilds a parameter set from a toJson string. Missing string keys give null, while the
     * primitive getters give 0 for a missing lat or lng and false for a missing flag, so absent
     * coordinates cannot be told apart from (0, 0).
     */
    public static NavigationParam instanceOf(String content) {
        JSONObject json = JSONObject.parseObject(content);
        NavigationParam param = new NavigationParam();
        param.setMapId(json.getString("mapId"));
        param.setCode(json.getString("code"));
        param.setPlateNum(json.getString("plateNum"));
        param.setParkSpaceId(json.getString("parkSpaceId"));
        param.setParkId(json.getString("parkId"));
        param.setLat(json.getDoubleValue("lat"));
        param.setLon(json.getDoubleValue("lng"));
        param.setHasIndoorNavigation(json.getBooleanValue("hasIndoorNavigation"));
        param.setFindCar(json.getBooleanValue("findCar"));
        return param;
    }
}
