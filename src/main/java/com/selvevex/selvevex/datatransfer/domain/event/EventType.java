/*
 * Maps event name strings to constants, each paired with a payload class; both leave constants
 * share LeaveParkingEvent.
 */
package com.selvevex.selvevex.datatransfer.domain.event;

public enum EventType {
    UNDEFINED("", null),//未识别事件
    ENTER_PARKING("ENTER_CAR", EnterParkingEvent.class),//进入停车场
    LEAVE_PARKING_NOTIFICATION("LEAVE_CAR_NOTIFICATION", LeaveParkingEvent.class),//结束停车请求
    LOCKER_CHANGE_NOTIFICATION("LOCKER_CHANGE", LockChangeEvent.class),//车位锁状态改变通知
    LEAVE_PARKING("LEAVE_CAR",LeaveParkingEvent.class);//离开停车场


    private String value;

    /**
     * Raw Class; null for UNDEFINED, so getEventClass returns null for unrecognised names.
     */
    private Class eventClass;

    EventType(String value, Class eventClass){
        this.value = value;
        this.eventClass = eventClass;
    }

    public String getValue() {
        return this.value;
    }

    public Class getEventClass() {
        return this.eventClass;
    }

    /**
     * Exact, case-sensitive match: "LEAVE_CAR" gives LEAVE_PARKING, while "leave_car" or null
     * gives UNDEFINED.
     */
    public static EventType instanceOf(String value) {
        for (EventType item : values()) {
            if (item.getValue().equals(value)) {
                return item;
            }
        }
        return UNDEFINED;
    }
}
