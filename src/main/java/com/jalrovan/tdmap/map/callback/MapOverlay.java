package com.jalrovan.tdmap.map.callback;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.jalrovan.tdmap.svg.MapElement;

/**
 * @文件说明：地图数据回调
 */
public interface MapOverlay {
    /**
     * 地图 绘制层
     *
     * @param canvas 画布
     * @param ele    地图数据
     */
    void drawOverlay(Canvas canvas, MapElement ele);

    /**
     * 地图缩放
     *
     * @param canvas 画布
     * @param ele    地图数据
     * @param scale  缩放比例
     */
    void drawOverlayScaled(Canvas canvas, MapElement ele, float scale);

    /**
     * 画布内容影射数据
     *
     * @param origin 层
     * @param canvas 画布
     * @param ele    地图数据
     * @param sub    画布长宽数据
     * @param scale  缩放比例
     */
    void drawOverlayAt(Point origin, Canvas canvas, MapElement ele,
                       Rect sub, float scale);

    /**
     * 初始地图背景
     *
     * @param canvas 地图
     * @param ele    地图数据
     */
    void drawBackground(Canvas canvas, MapElement ele);

}
