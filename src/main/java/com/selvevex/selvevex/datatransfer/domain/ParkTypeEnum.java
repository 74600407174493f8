/*
 * Two park kinds, each with a display label; instanceOf resolves either the label or the constant
 * name.
 */
package com.selvevex.selvevex.datatransfer.domain;

public enum ParkTypeEnum {

    /**
     * 室内停车场
     */
    INDOOR_PARK("室内停车场"),
    /**
     * 路边停车场
     */
    ROADSIDE_PARK("路边停车场");

    private String value;

    ParkTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Falls back to INDOOR_PARK for null or unmatched input: "ROADSIDE_PARK" and its label both
     * give ROADSIDE_PARK, while "roadside_park" gives INDOOR_PARK because matching is
     * case-sensitive.
     */
    public static ParkTypeEnum instanceOf(String value) {
        ParkTypeEnum _parkTypeEnum = null;
        for (ParkTypeEnum parkTypeEnum : ParkTypeEnum.values()) {
            if (parkTypeEnum.value.equals(value) || parkTypeEnum.name().equals(value)) {
                _parkTypeEnum = parkTypeEnum;
                break;
            }
        }
        return _parkTypeEnum == null ? INDOOR_PARK : _parkTypeEnum;
    }
}
