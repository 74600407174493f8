/*
 * Immutable pair of a floor id and its display name, filled by MapDataParser.parseFloorInfos from
 * "fid" and "name" (empty string when absent); toString quotes both values.
 */
package com.jalrovan.tdmap.bean;

/**
 * 楼层id和楼层名称
 */

public class FloorInfo {
    private String floorId;
    private String floorName;

    public FloorInfo(String floorId, String floorName) {
        this.floorId = floorId;
        this.floorName = floorName;
    }

    @Override
    public String toString() {
        return "FloorInfo{" +
                "floorId='" + floorId + '\'' +
                ", floorName='" + floorName + '\'' +
                '}';
    }

    public String getFloorId() {
        return floorId;
    }

    public String getFloorName() {
        return floorName;
    }
}
