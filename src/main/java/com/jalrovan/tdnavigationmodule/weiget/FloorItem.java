/*
 * Immutable pairing of a floor number with its display name; both are fixed in the constructor and
 * exposed only through getters.
 */
package com.jalrovan.tdnavigationmodule.weiget;

/**
 * 楼层选择列表中的一层: 楼层号 (楼层 id) 与名称
 */
public class FloorItem {
    private final int floorNo;
    private final String floorName;

    public FloorItem(int floorNo, String floorName) {
        this.floorNo = floorNo;
        this.floorName = floorName;
    }

    public int getFloorNo() {
        return floorNo;
    }

    public String getFloorName() {
        return floorName;
    }
}
