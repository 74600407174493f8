/*
 * A straight piece of path between two graph nodes with a direction flag; its length is computed
 * once in the constructor from the nodes' coordinates by the painter's distance helper and is only
 * read afterwards.
 */
package com.jalrovan.tdmap.bean.graph;

import com.jalrovan.tdmap.map.MapOverlayPainter;

/**
 * Graph组成类-路径组成段
 */
public class PathSegment {

    private GraphNode start, end; // 单个路径的起点和终点位置
    private boolean bidirectional; // 是否双向
    private float length; // 长度

    /**
     * 构造方法，传入单个段起始结束位置和是否双向
     */
    public PathSegment(GraphNode node1, GraphNode node2, boolean bidirectional) {
        this.start = node1;
        this.end = node2;
        this.bidirectional = bidirectional;
        // Both nodes must be non-null here; the stored length is never recomputed.
        this.length = MapOverlayPainter.distance(start.getX(), start.getY(), end.getX(), end.getY());
    }

    /**
     * 获取起点位置
     *
     * @return 起点位置
     */
    public GraphNode getStart() {
        return start;
    }

    /**
     * 获取终点位置
     *
     * @return 终点位置
     */
    public GraphNode getEnd() {
        return end;
    }

    /**
     * 给定坐标是否为起点或终点
     */
    public boolean hasEndpoint(float x, float y) {
        // Uses exact float equality, so the point must match an endpoint's coordinates exactly;
        // which end matched is not reported.
        return (end.getX() == x && end.getY() == y) || (start.getX() == x && start.getY() == y);
    }

    /**
     * 获取当前段的距离
     *
     * @return 距离
     */
    public float getLength() {
        return length;
    }

    /**
     * 是否双向
     *
     * @return true 双向 false 单向
     */
    public boolean isBidirectional() {
        return bidirectional;
    }
}
