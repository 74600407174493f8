/*
 * Holds two Poi2 values, first and second, fixed at construction and exposed only through getters.
 */
package com.jalrovan.tdnavigationmodule.bean.data;

import com.jalrovan.tdmap.bean.Poi2;

public class PointPair {
    private Poi2 first;
    private Poi2 second;
    public PointPair(Poi2 first, Poi2 second) {
        this.first = first;
        this.second = second;
    }

    public Poi2 getFirst() {
        return first;
    }

    public Poi2 getSecond() {
        return second;
    }
}
