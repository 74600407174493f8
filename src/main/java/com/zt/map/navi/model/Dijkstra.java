/*
 * Computes shortest distances and routes from a start point with a greedy, Dijkstra-style loop
 * over shared state: open holds unsettled points, close holds settled ones, and path and pathInfo,
 * keyed by point name, hold each point's best known distance and its route text. computePath
 * settles the nearest open point, relaxes its neighbours and then recurses. It only does work once
 * open and path have been filled.
 */
package com.zt.map.navi.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 图-固定两点之间最短路径算法Dijkstra
 *
 */

public class Dijkstra{

    // 未确定最短路径的点
    Set<Point> open = new HashSet<>();
    // 已确定最短路径的点
    Set<Point> close = new HashSet<>();
    // 存储最短路径的从起点到该点的距离
    Map<String, Float> path = new HashMap<>();
    // 存储最短路径的信息（经过的点）
    Map<String, String> pathInfo = new HashMap<>();

    public Dijkstra(Point p) {
    }
    /**
     * 初始化图信息
     *
     * @param p
     * @return
     */
    public Point init(Point p) {
        Map<Point, Float> lineMap = p.getLineMap();
        Set<Point> pSet = lineMap.keySet();
        for (Point p2 : pSet) {
        }
        return p;
    }
    /**
     * 计算函数
     *
     * @param p
     */
    public void computePath(Point p) {
        // 找到开放列表中离起点最近的点
        Point sPoint = nearestOpenPoint();
        // Recursion stops when nearestOpenPoint returns null, which happens when open is empty or
        // none of its points has a distance in path.
        if (sPoint != null) {
            // 如果非空，添加到关闭列表中去
            close.add(sPoint);
            // 将该点从开放列表中删除
            open.remove(sPoint);
            // 更新该点相连点的信息
            Map<Point, Float> values = sPoint.getLineMap();
            for (Point key : values.keySet()) {
                // 如果该点在开放列表中
                if (open.contains(key)) {
                    // 更新路径图
                    float sPathDis = path.get(sPoint.getName());
                    Float floatValue = values.get(key).floatValue();
                    Float sum = sPathDis + floatValue ;
                    // The settled point and each open neighbour both need an entry in path,
                    // because these Float values are unboxed. For example, a settled distance of 3
                    // plus an edge of 2.5 gives 5.5, which replaces a stored 7.
                    if (path.get(key.getName()) > sum) {
                        path.put(key.getName(), sum);
                        pathInfo.put(key.getName(), pathInfo.get(sPoint.getName()) + "->" +key.getName());
                    }
                }
            }
            // 递归
            computePath(p);
            // 递归
            computePath(sPoint);
        }
    }

    /**
     * 显示路径信息
     */
    public void printPathInfo() {
        // Entries print in HashMap iteration order, not by distance or by insertion.
        for (Map.Entry<String,String> value : pathInfo.entrySet()) {
            System.out.println(value.getKey() + ":" + value.getValue());
        }
    }

    /**
     * 获取开放列表中离起点最近的点
     *
     * @return
     */
    private Point nearestOpenPoint() {
        Point minKey = null;
        float min = Float.MAX_VALUE;
        // Because the test is a strict <, the first of several equal distances in HashSet
        // iteration order wins.
        for (Point key : open) {
            // 从起点到key的当前最短距离
            Float curDis = path.get(key.getName());
            // 如果该距离比min小，则更新min及其坐标
            if (curDis != null && curDis < min) {
                min = curDis;
                minKey = key;
            }
        }
        return minKey;
    }

}
