/*
 * Serializable share model whose two derived lists are rebuilt by their getters rather than
 * stored: getChargeStandardRequests turns payFee1 and payFee2 into two TimeFeeModel rules, and
 * getUnsharedDate collects the start of each entry in dateBoths. The remaining fields are plain
 * values with getters and setters. Serializing an instance also serializes its TimeEvent lists, so
 * TimeEvent must be serializable.
 */
package com.selvevex.selvevex.datatransfer.domain;

import com.selvevex.selvevex.datatransfer.domain.event.TimeEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:车位共享提交数据和详情显示共用的实体对象
 */

public class ShareModel implements Serializable {
    private List<String> repetitionPeriod; //重复周期
    private String shareInterval; //一次性共享开始-结束
    private List<TimeEvent> dateBoths; //多次共享开始-结束时间集合
    private List<TimeEvent> timeBoths;  //每日共享开始-结束时间集合
    /**
     * These initial empty lists are replaced on each getter call, so the fields only hold the
     * result of the last call.
     */
    private List<String> unsharedDate = new ArrayList<>();
    private List<TimeFeeModel> chargeStandardRequests= new ArrayList<>();
    private String startTime;    //车位时间启示时间
    private String endTime;     //车位时间终止时间
    private String parkName;   //停车场名称
    /**
     * Keys are Integers with no range check; the map stays null until setIsSelected is called.
     */
    private HashMap<Integer,Boolean> isSelected;     //记录是否被选中
    private double payFee1;     //车位费用(白天或全天)
    private double payFee2;     //车位费用(夜间)
    private String floor;        //楼层
    private String carSpace;   //车位编号

    /**
     * Builds a fresh list on every call, discarding the field's previous contents. The day rule
     * runs from 08:00 to 20:00 at payFee1 per 15-minute interval; the night rule starts at 20:00
     * and ends at 08:00 on the same fixed day, so its start is after its end. Example: payFee1 2.5
     * and payFee2 1.0 give two rules charging 2.5 and 1.0 per 15 minutes.
     */
    public List<TimeFeeModel> getChargeStandardRequests() {
        chargeStandardRequests = new ArrayList<>();
        TimeFeeModel dayFeeModel = new TimeFeeModel();
        dayFeeModel.setChargeTimeEnd("2018-05-23 20:00:00");
        dayFeeModel.setChargeTimeStart("2018-05-23 08:00:00");
        dayFeeModel.setIntervalMinutes(15);
        dayFeeModel.setIntervalFee(payFee1);
        chargeStandardRequests.add(dayFeeModel);
        TimeFeeModel nightFeeModel = new TimeFeeModel();
        nightFeeModel.setChargeTimeEnd("2018-05-23 08:00:00");
        nightFeeModel.setChargeTimeStart("2018-05-23 20:00:00");
        nightFeeModel.setIntervalMinutes(15);
        nightFeeModel.setIntervalFee(payFee2);
        chargeStandardRequests.add(nightFeeModel);
        return chargeStandardRequests;
    }

    /**
     * Also rebuilt per call: null dateBoths gives an empty list, otherwise each TimeEvent
     * contributes its start value in order and end values are dropped; duplicate starts are kept.
     */
    public List<String> getUnsharedDate() {
        unsharedDate = new ArrayList<>();
        if (dateBoths == null) {
            return unsharedDate;
        }
        for (TimeEvent obj : dateBoths) {
            unsharedDate.add(obj.getStart());
        }
        return unsharedDate;
    }

    public void setRepetitionPeriod(List<String> repetitionPeriod) {
        this.repetitionPeriod = repetitionPeriod;
    }

    public List<String> getRepetitionPeriod() {
        return repetitionPeriod;
    }

    public String getShareInterval() {
        return shareInterval;
    }

    public void setShareInterval(String shareInterval) {
        this.shareInterval = shareInterval;
    }

    public List<TimeEvent> getDateBoths() {
        return dateBoths;
    }

    public void setDateBoths(List<TimeEvent> dateBoths) {
        this.dateBoths = dateBoths;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    public List<TimeEvent> getTimeBoths() {
        return timeBoths;
    }

    public void setTimeBoths(List<TimeEvent> timeBoths) {
        this.timeBoths = timeBoths;
    }

    public double getPayFee1() {
        return payFee1;
    }

    public void setPayFee1(double payFee1) {
        this.payFee1 = payFee1;
    }

    public double getPayFee2() {
        return payFee2;
    }

    public void setPayFee2(double payFee2) {
        this.payFee2 = payFee2;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getCarSpace() {
        return carSpace;
    }

    public void setCarSpace(String carSpace) {
        this.carSpace = carSpace;
    }

}
