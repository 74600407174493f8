/*
 * Immutable value for a passage between floors: its type, the floor it lies on, its position and a
 * code, all set once in the constructor and only read afterwards.
 */
package com.jalrovan.tdmap.bean;

/**
 * 楼层之间的通道（楼梯、电梯、扶梯），id 以所在楼层开头: "<floorId>_..."
 */
public class Passage {
    private final String type;
    private final String floorId;
    private final TDPointF position;
    private final String code;

    public Passage(String type, String floorId, TDPointF position, String code) {
        this.type = type;
        this.floorId = floorId;
        this.position = position;
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public String getFloorId() {
        return floorId;
    }

    public TDPointF getPosition() {
        return position;
    }

    public String getCode() {
        return code;
    }
}
