/*
 * A routing graph vertex identified by its x and y coordinates, holding a list of Neighbor entries
 * with edge costs. Edges are one-way entries stored on this node, so a two-way link needs addEdge
 * on both nodes. Nodes compare and hash by coordinates, so two separate objects at the same spot
 * count as the same vertex in edge lookups, hash sets and sorting.
 */
package com.jalrovan.tdmap.bean.graph;

import com.jalrovan.tdmap.bean.TDPointF;

import java.util.ArrayList;

/**
 * Graph节点组成类
 */
public class GraphNode implements Comparable {
    private float x, y; // 节点坐标
    /**
     * Starts with room for four entries and grows beyond that as needed.
     */
    private ArrayList<Neighbor> edges = new ArrayList<>(4); // 相邻节点

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException if the argument is not a GraphNode.
        return compareByPosition((GraphNode) another);
    }

    /**
     * 构造方法，确认节点x，y坐标
     */
    public GraphNode(float x, float y) {
        this.x = x;
        this.y = y;
    }


    /**
     * 移除到传入节点的边
     *
     * @param node 相邻节点
     */
    public void removeEdge(GraphNode node) {
        // Matches by coordinate equality and removes only the first match, then stops.
        for (int i = 0; i < edges.size(); i++) {
            if (edges.get(i).getNode().equals(node)) {
                edges.remove(i);
                return;
            }
        }
    }

    /**
     * 添加到传入节点的边（已存在则忽略）
     *
     * @param node   相邻节点
     * @param length 边长
     */
    public void addEdge(GraphNode node, float length) {
        // If an edge to an equal node already exists, its old length is kept and the new length is
        // dropped.
        for (int i = 0; i < edges.size(); i++) {
            if (edges.get(i).getNode().equals(node)) {
                return;
            }
        }
        edges.add(new Neighbor(node, length));
    }

    /**
     * 获取节点X
     *
     * @return X
     */
    public float getX() {
        return x;
    }

    /**
     * 获取节点Y
     *
     * @return Y
     */
    public float getY() {
        return y;
    }

    /**
     * 获取相邻边
     *
     * @return 相邻节点
     */
    public ArrayList<Neighbor> getEdges() {
        return edges;
    }

    /**
     * 将节点转换为坐标点
     *
     * @return 返回坐标类
     */
    public TDPointF toPoint() {
        return new TDPointF(x, y);
    }

    @Override
    public boolean equals(Object another) {
        boolean eq = false;
        if (another != null) {
            if (another == this) {
                eq = true;
            } else if (another instanceof GraphNode) {
                GraphNode anotherNode = (GraphNode) another;
                // Exact float comparison, so coordinates must be identical, not merely close.
                eq = (x == anotherNode.x) && (y == anotherNode.y);
            }
        }
        return eq;
    }

    @Override
    public int hashCode() {
        return Float.valueOf(x).hashCode() ^ Float.valueOf(y).hashCode();
    }

    /**
     * 按坐标比较两个节点，先比较x，再比较y
     *
     * @param another 另一个点位
     * @return 比较结果
     */
    public int compareByPosition(GraphNode another) {
        // Orders by x first and uses y only to break ties, e.g. (1,5) comes before (2,0), and
        // (1,2) before (1,5).
        int compare = Float.compare(x, another.x);
        return compare == 0 ? Float.compare(y, another.y) : compare;
    }
}
