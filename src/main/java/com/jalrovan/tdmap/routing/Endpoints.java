/*
 * Equality is ordered: (A, B) and (B, A) are different keys. Both names must be non-null, because
 * equals and hashCode call methods on them.
 */
package com.jalrovan.tdmap.routing;

// start and end node of a route
public class Endpoints {
	private String start = null;
	private String end = null;

	public Endpoints(String start, String end) {
		this.start = start;
		this.end = end;
	}

	@Override
	public boolean equals(Object obj) {
		boolean t = false;
		if (obj instanceof Endpoints) {
			Endpoints permuation = (Endpoints) obj;
			if (this.start.equals(permuation.start) && this.end.equals(permuation.end)) {
				t = true;
			}
		}
		return t;
	}

	@Override
	public int hashCode() {
		return start.hashCode() * 31 + end.hashCode();
	}

}
