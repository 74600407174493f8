/*
 * A path built up during route search: a start node plus the ordered Neighbor links it has taken,
 * and a cost that callers set themselves rather than one summed from the links. Routes order by
 * that cost, so sorting or a priority queue puts the cheapest first, and copy lets a search branch
 * a route without touching the original.
 */
package com.jalrovan.tdmap.bean.graph;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 寻路路线：起点加上依次经过的相邻节点
 */
public class Route implements Comparable {

    private GraphNode node;
    private ArrayList<Neighbor> links;
    private float cost;


    /**
     * 获取类的复制
     */
    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public int compareTo(Object another) {
        return compareCost((Route) another);
    }

    /**
     * 构造方法
     *
     * @param start 起点
     */
    public Route(GraphNode start) {
        this.node = start;
        links = new ArrayList<>(6);
    }

    /**
     * 路线是否经过传入节点
     */
    public boolean visits(GraphNode node) {
        // Checks the start node first, then walks the links in order until a link's node equals
        // the given one; nodes match by coordinates.
        if (!node.equals(this.node)) {
            Iterator<Neighbor> iterator = links.iterator();
            do {
                if (!iterator.hasNext()) {
                    return false;
                }
            } while (!node.equals(iterator.next().getNode()));
            return true;
        } else {
            return true;
        }
    }

    /**
     * 返回links
     */
    public ArrayList<Neighbor> getLinks() {
        return links;
    }

    /**
     * 添加
     */
    public void addLink(Neighbor link) {
        links.add(link);
    }

    /**
     * 返回起点
     */
    public GraphNode getNode() {
        return node;
    }

    /**
     * 返回路线最后一个节点，没有link时返回起点
     */
    public GraphNode getLastNode() {
        // With links to A and then B from start S this returns B; with no links it returns S.
        return (links.size() > 0) ? links.get(links.size() - 1).getNode() : node;
    }

    /**
     * 复制路线
     */
    public Route copy() {
        // The copy gets its own link list but shares the Neighbor and node objects, so adding
        // links to it leaves this route unchanged.
        Route route = new Route(node);
        route.links.addAll(links);
        route.cost = cost;
        return route;
    }

    /**
     * 根据代价排序
     *
     * @param another 入参
     * @return 代价低的在前，否则在后
     */
    public int compareCost(Route another) {
        return Float.compare(cost, another.cost);
    }

    /**
     * 获取代价
     */
    public float getCost() {
        return cost;
    }

    /**
     * 设置代价
     */
    public void setCost(float cost) {
        this.cost = cost;
    }
}
