/*
 * Plain data holder for one path: id, angle, floor, two vertex coordinate arrays, two link arrays
 * and a length. Only the vertex arrays have getters, and they hand out the stored arrays
 * themselves, so changes made by callers show up here. toString prints every field.
 */
package com.jalrovan.tdmap.bean;

import java.util.Arrays;

/**
 * 路径信息对应的bean类
 */
public class PathInfo {

    private int id;
    private double angle;
    private String floor;
    private float[] iVertex;
    private float[] jVertex;
    private int[] iLink;
    private int[] jLink;
    private double length;

    public float[] getIVertex() {
        return this.iVertex;
    }

    public float[] getJVertex() {
        return this.jVertex;
    }

    @Override
    public String toString() {
        return "Path{" +
                "id=" + id +
                ", angle=" + angle +
                ", floor='" + floor + '\'' +
                ", iVertex=" + Arrays.toString(iVertex) +
                ", jVertex=" + Arrays.toString(jVertex) +
                ", iLink=" + Arrays.toString(iLink) +
                ", jLink=" + Arrays.toString(jLink) +
                ", length=" + length +
                '}';
    }
}
