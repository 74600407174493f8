/*
 * Immutable pairing of a vertex point with a distance; both are set once in the constructor and
 * only read afterwards.
 */
package com.jalrovan.tdmap.bean;

public class VexDistance {
    private TDPointF vertex;
    private float distance;

    public VexDistance(TDPointF vertex, float distance) {
        this.vertex = vertex;
        this.distance = distance;
    }

    public TDPointF getVertex() {
        return vertex;
    }

    public float getDistance() {
        return distance;
    }
}
