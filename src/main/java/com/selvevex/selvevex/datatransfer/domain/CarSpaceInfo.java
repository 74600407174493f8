/*
 * Describes a parking space by its id, park name, level, code and audit and share statuses, all
 * stored as strings with plain accessors.
 */
package com.selvevex.selvevex.datatransfer.domain;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the field set changes the derived
 * one.
 */
public class CarSpaceInfo implements Serializable {

    private String parkingSpaceId;
    private String parkName;
    private String level;
    private String code;
    /**
     * Both statuses are strings, so comparisons need equals rather than ==, and an unset status is
     * null.
     */
    private String auditStatus;
    private String shareStatus;

    public String getParkingSpaceId() {
        return parkingSpaceId;
    }

    public void setParkingSpaceId(String parkingSpaceId) {
        this.parkingSpaceId = parkingSpaceId;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }
}
