/*
 * Holds a building's map data split by floor id: point maps, undirected segment arrays and routing
 * graphs, each in its own map, plus a counter that hands out temporary ids for newly created
 * items.
 */
package com.jalrovan.tdmap.bean;

import com.jalrovan.tdmap.routing.Graph;

import java.util.HashMap;

/**
 * 地图数据 包括点、线和图层
 */
public class MapData {

    /**
     * These maps stay null until their setters run, and the getters return the stored map itself,
     * so edits made through a getter change this object.
     */
    private HashMap<String, PointMap> pointMapsByFloor; // 楼层点位图
    private HashMap<String, Segment[]> segmentsByFloor; // 楼层线图
    private HashMap<String, Graph> layersByFloor; // 楼层图层

    /**
     * 生成一个临时的id
     *
     * @param prefix id前缀
     * @return 临时id
     */
    public String generateTempId(String prefix) {
        // Decrements before building the id, so with the counter starting at -1 the first id for
        // prefix "p" is "p_new_-2" and the next is "p_new_-3"; the count is per instance.
        newIdCounter--;
        return prefix + "_new_" + newIdCounter;
    }

    private int newIdCounter = -1;

    /**
     * 获取所有楼层图层
     */
    public HashMap<String, Graph> getLayers() {
        return layersByFloor;
    }

    /**
     * 设置所有楼层图层
     */
    public void setLayers(HashMap<String, Graph> layersByFloor) {
        this.layersByFloor = layersByFloor;
    }

    /**
     * 获取所有楼层线图
     */
    public HashMap<String, Segment[]> getSegments() {
        return segmentsByFloor;
    }

    /**
     * 设置所有楼层线图
     */
    public void setSegments(HashMap<String, Segment[]> segmentsByFloor) {
        this.segmentsByFloor = segmentsByFloor;
    }

    /**
     * 获取所有楼层点图
     */
    public HashMap<String, PointMap> getPointMaps() {
        return pointMapsByFloor;
    }

    /**
     * 设置所有楼层点图
     */
    public void setPointMaps(HashMap<String, PointMap> pointMapsByFloor) {
        this.pointMapsByFloor = pointMapsByFloor;
    }


}
