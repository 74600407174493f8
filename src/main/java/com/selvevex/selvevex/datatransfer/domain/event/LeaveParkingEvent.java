/*
 * Payload bean for a leave event, holding exit time and plate as strings; EventType maps both
 * leave events to it.
 */
package com.selvevex.selvevex.datatransfer.domain.event;

public class LeaveParkingEvent {
    private String outTime;
    private String plateNum;

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }
}
