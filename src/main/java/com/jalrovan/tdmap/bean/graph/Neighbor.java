package com.jalrovan.tdmap.bean.graph;

/**
 * Graph相邻组成类
 */
public class Neighbor {
    private GraphNode node; // 相邻节点
    private float cost; // 代价

    /**
     * 构造方法，传入相邻节点和代价
     *
     * @param node 相邻节点
     * @param cost 代价
     */
    public Neighbor(GraphNode node, float cost) {
        this.node = node;
        this.cost = cost;
    }

    /**
     * 获取代价
     */
    public float getCost() {
        return cost;
    }

    /**
     * 获取相邻节点
     *
     * @return 相邻节点
     */
    public GraphNode getNode() {
        return node;
    }
}
