/*
 * Unit tests for indoor routing on a small graph where a staircase and an elevator each join floor
 * 1 to floor 2.
 */
package com.jalrovan.tdmap.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Route planning over the indoor road graph: the vertical-transport preference picks the way between floors. */
public class GraphTest {

	/**
	 * Adds the edge in both directions with the same distance, which makes each link undirected.
	 */
	private static void link(Graph g, String a, String b, float d) {
		g.addEdge(a, new Vertex(b, d));
		g.addEdge(b, new Vertex(a, d));
	}

	private static Graph twoFloors() {
		Graph g = new Graph();
		// From 1_a to 2_b the stairs cost 5+1+5 = 11 and the elevator 6+1+6 = 13, so an unweighted
		// shortest path goes by the stairs.
		link(g, "1_a", "1_stair", 5f);
		link(g, "1_a", "1_elevator", 6f);
		link(g, "1_stair", "2_stair", 1f);
		link(g, "1_elevator", "2_elevator", 1f);
		link(g, "2_stair", "2_b", 5f);
		link(g, "2_elevator", "2_b", 6f);
		return g;
	}

	@Test
	public void shortestPathRunsBackFromTheDestination() {
		List<String> path = PathFinder.shortestPath(twoFloors(), "1_a", "2_b");
		// The expected list runs from the destination backwards and leaves out the start vertex
		// 1_a.
		assertEquals(Arrays.asList("2_b", "2_stair", "1_stair"), path);
	}

	@Test
	public void elevatorPreferenceAvoidsTheStairs() {
		Graph g = twoFloors();
		// Once elevators are weighted, findRoute must pass 1_elevator and avoid 1_stair, even
		// though the staircase route is shorter at 11 against 13.
		g.weightElevators();
		List<String> path = g.findRoute("1_a", "2_b");
		assertTrue(path.toString(), path.contains("1_elevator") && !path.contains("1_stair"));
	}
}
