/*
 * Holds a path with its cost and an Endpoints pair built from start and end. The path list is
 * stored as passed in. getReversedPath returns a new reversed copy, so a findRoute result [C, B]
 * becomes [B, C].
 */
package com.jalrovan.tdmap.routing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Route {
	private List<String> path;
	private float cost = 0;
	private Endpoints endpoints;

	public Route(String start, String end, List<String> path, float cost) {
		this.path = path;
		this.cost = cost;
		this.endpoints = new Endpoints(start, end);
	}

	public float getCost() {
		return this.cost;
	}

	public List<String> getPath() {
		return this.path;
	}

	public List<String> getReversedPath() {
		List<String> reversedPath = new ArrayList<String>();
		reversedPath.addAll(this.path);
		Collections.reverse(reversedPath);
		return reversedPath;
	}
}
