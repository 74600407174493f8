/*
 * Serializable model of one parking lot as received in JSON, with most numeric values such as
 * space counts, fees and coordinates kept as strings. getLonDouble and getLatDouble convert the
 * coordinates on demand, and the static parseList builds a list of parks from JSON array text,
 * attaching each element's nested chargeStandardDto object as a ChargeStandard. Serializing an
 * instance also serializes chargeStandard and parkSpaceList, so those types must be serializable
 * as well.
 */
package com.selvevex.selvevex.datatransfer.domain;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.AppLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Park implements Serializable {

    /**
     * These two strings are the values parkType is documented to hold; they equal the constant
     * names of ParkTypeEnum, which ParkTypeEnum.instanceOf accepts.
     */
    public static final String TYPE_INDOOR_PARK = "INDOOR_PARK";//室内停车场

    public static final String TYPE_ROADSIDE_PARK = "ROADSIDE_PARK";//路边停车场

    /**
     * id is separate from mapId below, and nothing in this class links the two.
     */
    private String id;
    /**
     * 停车场id(外部)
     */
    private String mapId;
    /**
     * 停车场名称
     */
    private String name;
    /**
     * 类型
     */
    private String typeName;
    /**
     * 停车采集
     */
    private int parkCollection;
    /**
     * 停车场类型 室内：INDOOR_PARK，路边：ROADSIDE_PARK
     */
    private String parkType;
    /**
     * 运营开始时间
     */
    private String runStartTime;
    /**
     * 运营结束时间
     */
    private String runEndTime;
    /**
     * 地址
     */
    private String address;
    /**
     * 总车位数
     */
    private String spaceNum;
    /**
     * 空车位数
     */
    private String emptySpaceNum;
    /**
     * 最大费用
     */
    private String maxCharge;
    /**
     * 最低征信分
     *
     */
    private String minCreditScore;

    /**
     * 电话
     */
    private String phone;

    /**
     * 经度
     */
    private String lon;
    /**
     * 纬度
     */
    private String lat;
    /**
     * 到我的距离
     */
    private float distance;
    /**
     * 支付方式
     */
    private int payWay;
    /**
     * 收费详情
     */
    private String chargeDetail;
    /**
     * 免费分钟数
     */
    private String freeMinutes;
    /**
     * 是否免费 默认为false
     */
    private boolean isFree;
    /**
     * 是否扩散 默认为false
     */
    private boolean expand;
    /**
     * 收费标准
     */
    private ChargeStandard chargeStandard;

    private boolean allowPersonalShare;

    /**
     * Only set through setParkSpaceList; parseList does not fill it itself, so it holds whatever
     * the Park mapping found under parkSpaceList, or null.
     */
    private List<ParkSpace> parkSpaceList;

    private boolean navigation;

    /**
     * 备注
     */
    private String remark;

    private String from;


    public boolean isAllowPersonalShare() {
        return allowPersonalShare;
    }

    public void setAllowPersonalShare(boolean allowPersonalShare) {
        this.allowPersonalShare = allowPersonalShare;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMinCreditScore() {
        return minCreditScore;
    }

    public void setMinCreditScore(String minCreditScore) {
        this.minCreditScore = minCreditScore;
    }


    public boolean getNavigation() {
        return navigation;
    }

    public void setNavigation(boolean navigation) {
        this.navigation = navigation;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getChargeDetail() {
        return chargeDetail;
    }

    public void setChargeDetail(String chargeDetail) {
        this.chargeDetail = chargeDetail;
    }

    public String getFreeMinutes() {
        return freeMinutes;
    }

    public void setFreeMinutes(String freeMinutes) {
        this.freeMinutes = freeMinutes;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParkCollection() {
        return parkCollection;
    }

    public void setParkCollection(int parkCollection) {
        this.parkCollection = parkCollection;
    }

    public String getParkType() {
        return parkType;
    }

    public void setParkType(String parkType) {
        this.parkType = parkType;
    }

    public String getRunStartTime() {
        return runStartTime;
    }

    public void setRunStartTime(String runStartTime) {
        this.runStartTime = runStartTime;
    }

    public String getRunEndTime() {
        return runEndTime;
    }

    public void setRunEndTime(String runEndTime) {
        this.runEndTime = runEndTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSpaceNum() {
        return spaceNum;
    }

    public void setSpaceNum(String spaceNum) {
        this.spaceNum = spaceNum;
    }

    public String getEmptySpaceNum() {
        return emptySpaceNum;
    }

    public void setEmptySpaceNum(String emptySpaceNum) {
        this.emptySpaceNum = emptySpaceNum;
    }

    public String getMaxCharge() {
        return maxCharge;
    }

    public void setMaxCharge(String maxCharge) {
        this.maxCharge = maxCharge;
    }

    public String getLon() {
        return lon;
    }

    /**
     * Returns 0 when lon is null; otherwise Double.parseDouble runs, so an empty or non-numeric
     * string throws NumberFormatException instead of returning 0. Example: "116.40" gives 116.4,
     * null gives 0.0.
     */
    public double getLonDouble() {
        double lo = 0;
        if (lon != null) {
            lo = Double.parseDouble(lon);
        }
        return lo;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    /**
     * Same rule as getLonDouble: null gives 0.0, while malformed text throws.
     */
    public double getLatDouble() {
        double lt = 0;
        if (lat != null) {
            lt = Double.parseDouble(lat);
        }
        return lt;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * Returns the primitive distance autoboxed as a Float, so the result is never null and reads
     * 0.0 until setDistance runs.
     */
    public Float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public ChargeStandard getChargeStandard() {
        return chargeStandard;
    }

    public void setChargeStandard(ChargeStandard chargeStandard) {
        this.chargeStandard = chargeStandard;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<ParkSpace> getParkSpaceList() {
        return parkSpaceList;
    }

    public void setParkSpaceList(List<ParkSpace> parkSpaceList) {
        this.parkSpaceList = parkSpaceList;
    }

    /**
     * Returns an empty list for null or empty input. Each array element is turned back into JSON
     * text and mapped onto Park, then its chargeStandardDto member is parsed separately and set
     * with setChargeStandard, overwriting whatever the first mapping left there. Any exception is
     * logged and ends the loop, but parks already added are kept: for an array of three where the
     * third element is not an object, the list holds two parks.
     */
    public static List<Park> parseList(String result) {
        List<Park> parks = new ArrayList<>();
        try {
            if (StringUtils.isNotEmpty(result)) {
                // Text that is not a valid JSON array throws here and yields an empty list through
                // the catch.
                JSONArray array = JSONArray.parseArray(result);
                int size = array.size();
                JSONObject o;
                Park park;
                ChargeStandard chargeStandard;
                for (int i = 0; i < size; i++) {
                    o = array.getJSONObject(i);
                    park = JSONObject.parseObject(o.toJSONString(), Park.class);

                    chargeStandard = JSONObject.parseObject(o.getString("chargeStandardDto"), ChargeStandard.class);
                    park.setChargeStandard(chargeStandard);
                    parks.add(park);
                }
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return parks;
    }
}
