package com.jalrovan.tdmap.bean;

import java.util.HashMap;

/**
 * 存放指定楼层的点位
 */
public class PointMap {

    private HashMap<String, TDPointF> points = new HashMap<String, TDPointF>(); // 点位

    public PointMap() {
    }

    /**
     * 构造方法，传入点位
     *
     * @param points 点位
     */
    public PointMap(HashMap<String, TDPointF> points) {
        this.points = points;
    }

    /**
     * 返回点位
     *
     * @return 点位HashMap
     */
    public HashMap<String, TDPointF> getPoints() {
        return points;
    }

    /**
     * 设置点位
     *
     * @param points 点位
     */
    public void setPoints(HashMap<String, TDPointF> points) {
        this.points = points;
    }

}
