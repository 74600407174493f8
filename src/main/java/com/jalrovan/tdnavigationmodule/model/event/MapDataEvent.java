/*
 * Event payload carrying one int code, with a getter and setter.
 */
package com.jalrovan.tdnavigationmodule.model.event;

public class MapDataEvent {
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private int code;
}
