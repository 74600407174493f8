/*
 * Payload bean for an entry event, holding entry time, plate, park id and map id as strings;
 * EventType pairs the ENTER_CAR value with this class.
 */
package com.selvevex.selvevex.datatransfer.domain.event;

public class EnterParkingEvent {
    /**
     * Entry time is kept as raw text; no format is parsed or checked here.
     */
    private String inTime;
    private String plateNum;
    private String parkId;
    private String mapId;

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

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
}
