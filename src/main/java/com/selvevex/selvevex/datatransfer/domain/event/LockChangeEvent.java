/*
 * Payload bean for a parking-lock change event, naming the map, park, state id and plate as
 * strings, plus an int up/down state.
 */
package com.selvevex.selvevex.datatransfer.domain.event;

public class LockChangeEvent {
    private String mapId;
    private String parkId;
    private String stateId;
    private String plateNum;
    /**
     * Raw int with no values defined in this class; it stays 0 if the setter is never called.
     */
    private int upDownState;

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public int getUpDownState() {
        return upDownState;
    }

    public void setUpDownState(int upDownState) {
        this.upDownState = upDownState;
    }
}
