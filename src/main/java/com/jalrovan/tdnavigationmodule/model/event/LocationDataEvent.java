/*
 * Event payload carrying one int index, read and set through accessors.
 */
package com.jalrovan.tdnavigationmodule.model.event;

public class LocationDataEvent {
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    private int index;
}
