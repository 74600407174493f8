/*
 * Static entry point that delegates to Graph.findRoute, so its path order and empty-list cases
 * apply here.
 */
package com.jalrovan.tdmap.routing;

import java.util.List;

public class PathFinder {

	public static List<String> shortestPath(Graph g, String src, String dest) {
		return g.findRoute(src, dest);
	}
}
