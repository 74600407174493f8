/*
 * Carries a start and an end, both strings, and an int type that reads 0 when unset; there is no
 * explicit constructor and no logic.
 */
package com.selvevex.selvevex.datatransfer.domain.event;

public class TimeEvent {

    private String start;
    private String end;
    private int type;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
