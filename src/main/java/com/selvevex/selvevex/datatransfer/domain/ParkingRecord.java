/*
 * Holds one parking record. The id, park name, plate number, in and out times, amount, map id and
 * code are strings. It also keeps a commented flag and the list of bill records for the session.
 * It is a Serializable bean with accessors only.
 */
package com.selvevex.selvevex.datatransfer.domain;

import java.io.Serializable;
import java.util.List;

public class ParkingRecord implements Serializable {

    private String id;
    private String parkName;
    private String plateNum;
    private String inTime;
    private String outTime;
    private String money;
    /**
     * Primitive boolean, so a record that never had the flag set reads false; its getter uses the
     * isX form.
     */
    private boolean commented;
    private String mapId;
    private String code;
    /**
     * Serializing this record also serializes each BillRecord in the list, which works because
     * BillRecord is Serializable; the list is held by reference and is null until set.
     */
    private List<BillRecord> billRecordList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isCommented() {
        return commented;
    }

    public void setCommented(boolean commented) {
        this.commented = commented;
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

    public List<BillRecord> getBillRecordList() {
        return billRecordList;
    }

    public void setBillRecordList(List<BillRecord> billRecordList) {
        this.billRecordList = billRecordList;
    }
}
