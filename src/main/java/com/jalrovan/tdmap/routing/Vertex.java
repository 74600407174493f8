/*
 * A named node with a mutable distance, used both as an adjacency edge, where distance is the
 * weight, and as a priority-queue entry, where distance is the tentative cost. equals and hashCode
 * include the distance, so changing it changes which objects an entry is equal to. Ordering is by
 * distance, then by name.
 */
package com.jalrovan.tdmap.routing;

import java.io.Serializable;

public class Vertex implements Serializable, Cloneable, Comparable {
	private String name;
	private Float distance;

	@Override
	public int compareTo(Object vertex) {
		return compareDistance((Vertex) vertex);
	}

	public Vertex(String name, Float distance) {
		this.name = name;
		this.distance = distance;
	}

	public String getName() {
		return name;
	}

	public Float getDistance() {
		return distance;
	}

	public void setDistance(Float distance) {
		this.distance = distance;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The distance is folded in before the name, matching the fields equals compares.
		result = prime * result + ((distance == null) ? 0 : distance.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Vertex other = (Vertex) obj;
		if (distance == null) {
			if (other.distance != null)
				return false;
		} else if (!distance.equals(other.distance))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Vertex [id=" + name + ", distance=" + distance + "]";
	}

	/**
	 * The distances are unboxed, so a null distance throws here. Ties fall back to the name, so
	 * (A, 5) orders before (B, 5), and equal-distance entries get a fixed order.
	 */
	public int compareDistance(Vertex other) {
		return this.distance < other.distance ? -1
				: this.distance > other.distance ? 1 : this.getName().compareTo(other.getName());
	}

}
