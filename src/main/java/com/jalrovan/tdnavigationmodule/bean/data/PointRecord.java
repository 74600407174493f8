/*
 * Holds an index, a Poi2 point and a count, all set by the constructor and read through getters.
 */
package com.jalrovan.tdnavigationmodule.bean.data;

import com.jalrovan.tdmap.bean.Poi2;

public class PointRecord {
    private int index;
    private Poi2 point;

    public PointRecord(int index, Poi2 point, int count) {
        this.index = index;
        this.point = point;
        this.count = count;
    }

    /**
     * Declared after the constructor but still assigned by it.
     */
    private int count;

    public int getIndex() {
        return index;
    }

    public Poi2 getPoint() {
        return point;
    }

    public int getCount() {
        return count;
    }
}
