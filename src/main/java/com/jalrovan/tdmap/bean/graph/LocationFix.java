package com.jalrovan.tdmap.bean.graph;

import com.jalrovan.tdmap.bean.TDPointF;

/**
 * Graph 所在位置类
 */
public class LocationFix {

    private float bearing;
    private TDPointF position;

    /**
     * 设置位置
     *
     * @param position 位置为TDPointF类
     */
    public void setPosition(TDPointF position) {
        this.position = position;
    }

    /**
     * 设置位置
     *
     * @param x,y 位置为TDPointF类内的位置
     */
    public void setPositionXY(float x, float y) {
        this.position = new TDPointF(x, y);
    }

    /**
     * 返回位置
     *
     * @return 返回TDPointF类
     */
    public TDPointF getPosition() {
        return position;
    }

    /**
     * 设置方位角
     *
     * @param bearing 方位角
     */
    public void setBearing(float bearing) {
        this.bearing = bearing;
    }
}
