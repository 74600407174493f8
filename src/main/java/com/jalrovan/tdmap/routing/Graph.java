/*
 * Directed weighted graph keyed by node name, where each source name maps to Vertex entries whose
 * distance is the edge weight. findRoute runs Dijkstra over these weights. The weight* methods
 * overwrite edge weights in place, choosing edges by substrings of node names, so they must run
 * before findRoute to affect a route. deepCopy serializes the graph and reads it back, giving an
 * independent copy whose weights can be changed without touching this one.
 */
package com.jalrovan.tdmap.routing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

public class Graph implements Serializable, Cloneable {
	private static float verticalCost = 4.0f;
	private static float penaltyCost = 10000.0f;

	/**
	 * Only source nodes are keys; a name that appears only as an edge target has no entry here.
	 */
	private final Map<String, List<Vertex>> adjacency = new HashMap<>();

	/**
	 * Edges are appended, so adding the same edge twice keeps two entries.
	 */
	public void addEdge(String src, Vertex next) {
		if (adjacency.get(src) != null) {
			adjacency.get(src).add(next);
		} else {
			List<Vertex> n = new ArrayList<Vertex>();
			n.add(next);
			adjacency.put(src, n);
		}
	}

	/**
	 * Every object reachable from the graph is written out and read back, so all of them must be
	 * Serializable. The result is a new Graph returned as Object, which the caller must cast.
	 */
	public Object deepCopy() throws IOException, ClassNotFoundException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		new ObjectOutputStream(bos).writeObject(this);

		// serialize and read back the object
		ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
		ObjectInputStream in = new ObjectInputStream(bis);
		return in.readObject();

	}

	// Dijkstra search; the returned path runs from dest back towards src, without src itself.
	public List<String> findRoute(String src, String dest) {
		Map<String, Float> distances = new HashMap<String, Float>();
		Map<String, Vertex> previous = new HashMap<String, Vertex>();

		PriorityQueue<Vertex> nodes = new PriorityQueue<Vertex>();
		float initInfinity = 2147483647.0f;
		// Every adjacency key gets a queue entry: src at 0 and the rest at Float.MAX_VALUE. If
		// dest is not a key it is never polled, and the method returns an empty list.
		for (String s : adjacency.keySet()) {
			if (s.equals(src)) {
				distances.put(s, 0.0f);
				nodes.add(new Vertex(s, 0.0f));
			} else {
				distances.put(s, Float.MAX_VALUE);
				nodes.add(new Vertex(s, Float.MAX_VALUE));
			}
			previous.put(s, null);
		}

		while (!nodes.isEmpty()) {
			Vertex small = nodes.poll();// remove the smallest element from
										// queue

			if (small.getName().equals(dest)) {
				List<String> path = new ArrayList<>();

				// The walk stops at the node with no predecessor, which is src, so src is left
				// out. Example: with edges A→B→C, src A and dest C, the path is [C, B]. With dest
				// equal to src the result is empty.
				Vertex p = small;
				while (previous.get(p.getName()) != null) {
					path.add(p.getName());
					p = previous.get(p.getName());
				}
				return path;
			}
			if (distances.get(small.getName()) == initInfinity) {
				break;
			}

			// Every queued name is an adjacency key, so this list exists.
			List<Vertex> dests = adjacency.get(small.getName());
			for (Vertex n : dests) {
				float alt = distances.get(small.getName()) + n.getDistance();
				// Each neighbour name needs an entry in distances, so every edge target must also
				// be an adjacency key.
				if (alt < distances.get(n.getName())) {
					distances.put(n.getName(), (alt));
					previous.put(n.getName(), small);

					// change priority of n
					for (Vertex entry : nodes) {// look for the queued entry
												// with the same name as the
												// neighbor 'n'
						if (entry.getName().equals(n.getName())) {

							// we remove neighbor 'n' and re-add it with new
							// distance as priority
							nodes.remove(entry);
							// The entry is removed before its distance changes, because
							// PriorityQueue does not reorder an entry whose key changes.
							// Vertex.equals also compares distance, so remove would not match the
							// entry after setDistance.
							entry.setDistance((alt));
							nodes.add(entry);
							// Only one queued entry exists per name, so the search can stop at the
							// first match.
							break;
						}

					}
				}

			}

		}
		// An empty list means dest was not reached.
		return new ArrayList<>();
	}

	// stair transitions get the vertical cost, elevator and escalator transitions the penalty
	public void weightStairs() {
		for (String k : adjacency.keySet()) {
			// Names are matched with contains, and the stair test comes first, so a key containing
			// both "stair" and "elevator" is handled as a stair. Example: an edge from "stair_1"
			// to "elevator_2" gets 4.0, while the reverse edge from "elevator_2" gets 10000.0.
			// Edges to nodes that are not vertical keep their weight.
			if (k.contains("stair")) {
				List<Vertex> l = adjacency.get(k);
				for (Vertex v : l) {
					String n = v.getName();
					if (n.contains("stair") || n.contains("elevator") || n.contains("escalator")) {
						v.setDistance(verticalCost);
					}
				}
			} else if (k.contains("elevator") || k.contains("escalator")) {
				List<Vertex> l = adjacency.get(k);
				for (Vertex v : l) {
					String n = v.getName();
					if (n.contains("stair") || n.contains("elevator") || n.contains("escalator")) {
						v.setDistance(penaltyCost);
					}
				}
			}

		}
	}

	// escalator transitions get the vertical cost, elevator and stair transitions the penalty
	public void weightEscalators() {
		for (String k : adjacency.keySet()) {
			// A key containing "escalator" is matched here before the elevator and stair tests, so
			// it always gets the vertical cost on its vertical edges.
			if (k.contains("escalator")) {
				List<Vertex> l = adjacency.get(k);
				for (Vertex v : l) {
					String n = v.getName();
					if (n.contains("stair") || (n.contains("elevator")) || n.contains("escalator")) {
						v.setDistance(verticalCost);
					}
				}
			} else if (k.contains("elevator") || k.contains("stair")) {
				List<Vertex> l = adjacency.get(k);
				for (Vertex v : l) {
					String n = v.getName();
					if (n.contains("stair") || n.contains("elevator") || n.contains("escalator")) {
						v.setDistance(penaltyCost);
					}
				}
			}

		}
	}

	// elevator transitions get the vertical cost, escalator and stair transitions the penalty
	public void weightElevators() {
		for (String k : adjacency.keySet()) {
			// Elevator keys are tested first, so a name containing both "elevator" and "stair"
			// gets the vertical cost.
			if (k.contains("elevator")) {
				List<Vertex> l = adjacency.get(k);
				for (Vertex v : l) {
					String n = v.getName();
					if (n.contains("stair") || n.contains("elevator") || n.contains("escalator")) {
						v.setDistance(verticalCost);
					}
				}
			}

			else if (k.contains("escalator") || k.contains("stair")) {
				List<Vertex> l = adjacency.get(k);
				for (Vertex v : l) {
					String n = v.getName();
					if (n.contains("stair") || n.contains("elevator") || n.contains("escalator")) {
						v.setDistance(penaltyCost);
					}
				}
			}

		}
	}

	/**
	 * Every edge between two vertical nodes gets verticalCost, with no penalty for any transition
	 * type.
	 */
	public void weightVerticals() {
		for (String k : adjacency.keySet()) {
			if (k.contains("stair") || k.contains("elevator") || k.contains("escalator")) {
				List<Vertex> l = adjacency.get(k);
				for (Vertex v : l) {
					String n = v.getName();
					if (n.contains("stair") || n.contains("elevator") || n.contains("escalator")) {
						v.setDistance(verticalCost);
					}
				}
			}

		}
	}

}
