/*
 * Serializable fee rule with a free period, an hourly charge, a charge window given as date-time
 * strings, and a per-interval fee; it only stores values.
 */
package com.selvevex.selvevex.datatransfer.domain;

import java.io.Serializable;

public class TimeFeeModel implements Serializable{
    /**
     * ShareModel.getChargeStandardRequests sets only the window, intervalMinutes and intervalFee,
     * so rules built there keep freeMinutes 0 and hourlyCharge 0.0.
     */
    private int freeMinutes;
    private double hourlyCharge;
    /**
     * Start and end are kept as text and never compared here, so a window whose start is later
     * than its end, as in ShareModel's night rule, is accepted.
     */
    private String chargeTimeStart;
    private String chargeTimeEnd;
    private int intervalMinutes;
    private double intervalFee;

    public int getFreeMinutes() {
        return freeMinutes;
    }

    public void setFreeMinutes(int freeMinutes) {
        this.freeMinutes = freeMinutes;
    }

    public double getHourlyCharge() {
        return hourlyCharge;
    }

    public void setHourlyCharge(double hourlyCharge) {
        this.hourlyCharge = hourlyCharge;
    }

    public String getChargeTimeStart() {
        return chargeTimeStart;
    }

    public void setChargeTimeStart(String chargeTimeStart) {
        this.chargeTimeStart = chargeTimeStart;
    }

    public String getChargeTimeEnd() {
        return chargeTimeEnd;
    }

    public void setChargeTimeEnd(String chargeTimeEnd) {
        this.chargeTimeEnd = chargeTimeEnd;
    }

    public int getIntervalMinutes() {
        return intervalMinutes;
    }

    public void setIntervalMinutes(int intervalMinutes) {
        this.intervalMinutes = intervalMinutes;
    }

    public double getIntervalFee() {
        return intervalFee;
    }

    public void setIntervalFee(double intervalFee) {
        this.intervalFee = intervalFee;
    }
}
