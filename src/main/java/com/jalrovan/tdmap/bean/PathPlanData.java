/*
 * Holds a planned route: its vertices, a list of distances, a total distance and a floor id. The
 * total is stored through its own setter and is not derived from the distances list. The getters
 * return the live lists.
 */
package com.jalrovan.tdmap.bean;

import java.util.ArrayList;

public class PathPlanData implements Cloneable {
    private ArrayList<TDPointF> vertices = new ArrayList<>();
    private ArrayList<Float> distances = new ArrayList<>();
    private float totalDistance = 0;
    private String floorId;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy, so the clone shares the same vertices and distances
        // lists with the original.
        return super.clone();
    }

    @Override
    public String toString() {
        return "PathPlanData{" +
                "vex=" + vertices +
                ", distance=" + distances +
                ", totalDistance=" + totalDistance +
                ", floorId='" + floorId + '\'' +
                '}';
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public ArrayList<TDPointF> getVertices() {
        return vertices;
    }

    public void setVertices(ArrayList<TDPointF> vex) {
        this.vertices = vex;
    }

    public ArrayList<Float> getDistances() {
        return distances;
    }

    public void setDistances(ArrayList<Float> distances) {
        this.distances = distances;
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(float totalDistance) {
        this.totalDistance = totalDistance;
    }
}
