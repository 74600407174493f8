/*
 * Keeps a road graph as a list of nodes and a list of segments, and answers snapping, routing and
 * sampling queries over it. Each stored segment is mirrored as an edge on its start node, and also
 * on its end node when two-way. connect and the remove methods keep the list and the edges in
 * step. addRoad splits any segment a new road crosses, so every crossing becomes a shared node.
 * findRoute snaps both query points onto their nearest segments and splits those segments there
 * for the duration of findPath, then restores them. The two sampling methods turn the route, or a
 * straight line when there is none, into evenly spaced LocationFix entries with bearings.
 */
package com.jalrovan.tdmap.map;

import com.jalrovan.tdmap.bean.TDPointF;
import com.jalrovan.tdmap.bean.graph.GraphNode;
import com.jalrovan.tdmap.bean.graph.LocationFix;
import com.jalrovan.tdmap.bean.graph.Neighbor;
import com.jalrovan.tdmap.bean.graph.PathSegment;
import com.jalrovan.tdmap.bean.graph.Route;

import java.util.ArrayList;
import java.util.Collections;

public class RoadNetwork {
	/**
	 * Every graph vertex; addRoad and simplify add to it, and removeNode takes nodes out.
	 */
	ArrayList<GraphNode> nodes = null;

	/**
	 * Each entry has matching edges on its nodes, so removal must go through removeSegment or
	 * removeSegmentAt to drop those edges as well.
	 */
	ArrayList<PathSegment> segments = null;

	private static final String TAG = RoadNetwork.class.getSimpleName();

	/**
	 * Query answer from locateNearest; when state is 1 the node is newly built and is not yet in
	 * nodes.
	 */
	public static class NearestResult {
		public GraphNode node;
		public PathSegment segment;
		// -1: no segments, 0: existing endpoint, 1: new point on the segment
		public int state;

	}

	/**
	 * Scales the start-to-end direction by alongDist/totDist, e.g. (0,0) to (3,4) with alongDist
	 * 2.5 gives (1.5,2); the result is not clamped, and a zero-length segment returns the start to
	 * avoid dividing by zero.
	 */
	static TDPointF pointAlongSegment(float fromX, float fromY, float toX,
			float toY, float alongDist) {
		float totDist = MapOverlayPainter.distance(fromX, fromY, toX, toY);
		if (totDist == 0)
			return new TDPointF(fromX, fromY);
		return new TDPointF(fromX + (toX - fromX) * alongDist / totDist, fromY
				+ (toY - fromY) * alongDist / totDist);
	}

	public static class Line {
		public float slope;
		public float intercept;
	}

	/**
	 * Returns where segment AB meets segment CD, or null; vertical segments (lineThrough gives
	 * null) are handled separately, and overlapping collinear segments yield one shared point
	 * only.
	 */
	public static TDPointF segmentIntersection(float xa, float ya, float xb,
			float yb, float xc, float yc, float xd, float yd) {

		float xmin1;
		float xmax1;
		float xmin2;
		float xmax2;
		float ymin1;
		float ymax1;
		float ymin2;
		float ymax2;
		float ix;
		float iy;

		if (xa > xb) {
			xmin1 = xb;
			xmax1 = xa;
		} else {
			xmin1 = xa;
			xmax1 = xb;
		}

		if (ya > yb) {
			ymin1 = yb;
			ymax1 = ya;
		} else {
			ymin1 = ya;
			ymax1 = yb;
		}

		if (xc > xd) {
			xmin2 = xd;
			xmax2 = xc;
		} else {
			xmin2 = xc;
			xmax2 = xd;
		}

		if (yc > yd) {
			ymin2 = yd;
			ymax2 = yc;
		} else {
			ymin2 = yc;
			ymax2 = yd;
		}

		// Segments whose bounding boxes do not overlap cannot meet.
		if (xmin1 > xmax2 || xmax1 < xmin2 || ymin1 > ymax2 || ymax1 < ymin2)
			return null;

		Line line1 = lineThrough(xa, ya, xb, yb);
		Line line2 = lineThrough(xc, yc, xd, yd);

		if (line1 == null) {
			if (line2 == null) {
				// Both segments vertical and boxes overlap, so they share one x; returns the first
				// segment's lower or upper end that lies in the second's y range, e.g. (0,0)-(0,5)
				// against (0,3)-(0,8) gives (0,5).
				if (ymin1 >= ymin2 && ymin1 <= ymax2)
					return new TDPointF(xa, ymin1);
				else if (ymax1 >= ymin2 && ymax1 <= ymax2)
					return new TDPointF(xa, ymax1);
				else
					return null;
			} else {
				ix = xa;
				iy = line2.slope * xa + line2.intercept;
			}
		} else {
			if (line2 == null) {
				ix = xc;
				iy = line1.slope * xc + line1.intercept;
			} else {
				// Equal slopes meet only when the lines coincide; then an endpoint of the first
				// segment lying within the second's y range is returned.
				if (line1.slope == line2.slope) {
					if (line1.intercept == line2.intercept) {
						if (ya >= ymin2 && ya <= ymax2)
							return new TDPointF(xa, ya);
						else if (yb >= ymin2 && yb <= ymax2)
							return new TDPointF(xb, yb);
					}
					return null;
				}
				// Solves m1*x+b1 = m2*x+b2; for y=x and y=-x+2 this gives x=(0-2)/(-1-1)=1, y=1.
				ix = (line1.intercept - line2.intercept)
						/ (line2.slope - line1.slope);
				iy = line1.slope * ix + line1.intercept;
			}
		}

		// The crossing of the infinite lines must also lie within both finite segments.
		if (ix >= xmin1 && ix <= xmax1 && ix >= xmin2 && ix <= xmax2
				&& iy >= ymin1 && iy <= ymax1 && iy >= ymin2 && iy <= ymax2)
			return new TDPointF(ix, iy);
		else
			return null;
	}

	// Slope and intercept of the line through both points; null if the line
	// is vertical.
	public static Line lineThrough(float xa, float ya, float xb, float yb) {
		Line result = null;
		if (xb != xa) {
			result = new Line();
			result.slope = (yb - ya) / (xb - xa);
			// From the two-point form, e.g. (0,1) and (2,5) give slope 2 and intercept (2*1-0*5)/2
			// = 1.
			result.intercept = (xb * ya - xa * yb) / (xb - xa);
		}
		return result;
	}

	/**
	 * Angle in radians from atan2, in the range -π to π; coincident points give 0.
	 */
	public static double directionAngle(float x0, float y0, float x1, float y1) {
		double dx = x1 - x0;
		double dy = y1 - y0;
		return (dx == 0 && dy == 0) ? 0.0 : Math.atan2(dy, dx);
	}

	/**
	 * Compares the heading from point 1 into point 0 with the heading from point 0 on to point 2,
	 * folded into 0..π/2: going straight through (-1,0),(0,0),(1,0) gives 0, a right-angle turn
	 * gives π/2, and doubling back to (-1,0) also gives 0.
	 */
	public static double angleBetween(float x0, float y0, float x1, float y1,
			float x2, float y2) {
		double a01 = directionAngle(x1, y1, x0, y0);
		double a12 = directionAngle(x0, y0, x2, y2);
		double angle = Math.abs(a01 - a12);
		if (angle > Math.PI)
			angle -= Math.PI;

		// Values above π/2 are mirrored as π minus the angle.
		if (angle > 1.570796326794897)
			return Math.PI - angle;

		return angle;
	}

	public RoadNetwork() {
		this.nodes = new ArrayList<GraphNode>();
		this.segments = new ArrayList<PathSegment>();
	}

	public ArrayList<PathSegment> getSegments() {
		return this.segments;
	}

	public boolean hasSegments() {
		return this.segments.size() > 0;
	}

	/**
	 * Zero-length roads are ignored; endpoints are matched to existing nodes by exact coordinates.
	 */
	public void addRoad(float fromX, float fromY, float toX, float toY,
			boolean bidirectional) {
		if (fromX == toX && fromY == toY)
			return;

		GraphNode s = null;
		GraphNode e = null;

		int i;
		// Scans from the newest node and stops once both ends are found.
		for (i = this.nodes.size(); i > 0 && (s == null || e == null); i--) {
			GraphNode node = this.nodes.get(i - 1);
			if (s == null && node.getX() == fromX && node.getY() == fromY)
				s = node;
			else if (e == null && node.getX() == toX && node.getY() == toY)
				e = node;
		}

		// When both ends already exist they are joined directly if not already linked; no crossing
		// search is done in this branch.
		if (s != null && e != null) {
			// nodes already exist at both ends of the segment, is it already
			// here?
			for (Neighbor segment : s.getEdges()) {
				if (segment.getNode().equals(e))
					return;
			}

			// if not, then connect in.
			connect(s, e, bidirectional);
		} else {
			// at least one new point has to be created.

			// look for existing nodes to connect to

			if (s == null)
				s = new GraphNode(fromX, fromY);
			if (e == null)
				e = new GraphNode(toX, toY);

			// Collects the two ends plus every crossing point found along the new road.
			ArrayList<GraphNode> breaks = new ArrayList<GraphNode>(5);

			breaks.add(s);
			breaks.add(e);

			TDPointF splitPoint;
			boolean old = false;

			// Walks backward from the current size so that removeSegmentAt(i - 1) and the segments
			// connect appends at the end leave every unvisited index unchanged.
			for (i = segments.size(); i > 0; i--) {
				PathSegment compare = segments.get(i - 1);

				splitPoint = segmentIntersection(fromX, fromY, toX, toY,
						compare.getStart().getX(), compare.getStart().getY(),
						compare.getEnd().getX(), compare.getEnd().getY());

				if (splitPoint != null) {
					float sx = splitPoint.xCoord;
					float sy = splitPoint.yCoord;
					boolean split = true;
					old = true;
					GraphNode node = null;

					// A crossing at an existing endpoint reuses that node and leaves the crossed
					// segment whole.
					if (compare.getStart().getX() == sx
							&& compare.getStart().getY() == sy) {
						node = compare.getStart();
						split = false;
						old = false;
					} else if (compare.getEnd().getX() == sx
							&& compare.getEnd().getY() == sy) {
						node = compare.getEnd();
						split = false;
						old = false;
					}

					if (node == null)
						node = new GraphNode(sx, sy);

					int where = breaks.indexOf(node);
					if (where < 0) // didn't find
						breaks.add(node);
					else if (old) // did find, but from previous loop
									// iteration
					{
						node = breaks.get(where);
						old = false;
					}

					// The crossed segment is replaced by two halves meeting at the crossing node;
					// the halves take the new road's bidirectional flag.
					if (split == true) {
						this.removeSegmentAt(i - 1);
						connect(compare.getStart(), node, bidirectional);
						connect(node, compare.getEnd(), bidirectional);
					}

					if (old == true)
						nodes.add(node);
				}

			}

			// now we have a list of broken points on a path between the two
			// original nodes, which is not yet ordered
			Collections.sort(breaks);

			int breakCount = breaks.size() - 1;

			// Chains neighbours in sorted order so edges always run from s toward e: sorted
			// [s,c,e] gives s→c→e, and sorted [e,c,s] gives connect(c,e) then connect(s,c).
			boolean reversing = s.equals(breaks.get(0));

			for (i = 0; i < breakCount; i++) {

				GraphNode node1 = breaks.get(i);
				GraphNode node2 = breaks.get(i + 1);
				if (reversing)
					connect(node1, node2, bidirectional);
				else
					connect(node2, node1, bidirectional);

			}

			// Registers the new ends and crossing nodes, skipping any already listed.
			for (GraphNode node : breaks) {
				if (nodes.contains(node) == false)
					nodes.add(node);
			}

		}
	}

	/**
	 * Edge cost is the segment length; a zero-length segment is returned but neither stored nor
	 * added as edges.
	 */
	PathSegment connect(GraphNode startNode, GraphNode endNode,
			boolean bidirectional) {
		PathSegment newSegment = new PathSegment(startNode, endNode,
				bidirectional);

		if (newSegment.getLength() > 0) {
			segments.add(newSegment);
			startNode.addEdge(endNode, newSegment.getLength());
			if (bidirectional)
				endNode.addEdge(startNode, newSegment.getLength());
		}

		return newSegment;
	}

	/**
	 * Removes by index; like removeSegment, it also drops the forward edge and, for two-way
	 * segments, the reverse edge.
	 */
	private void removeSegmentAt(int i) {
		PathSegment segment = segments.get(i);
		this.segments.remove(i);
		segment.getStart().removeEdge(segment.getEnd());

		if (segment.isBidirectional())
			segment.getEnd().removeEdge(segment.getStart());
	}

	void removeSegment(PathSegment segment) {
		this.segments.remove(segment);
		segment.getStart().removeEdge(segment.getEnd());

		if (segment.isBidirectional())
			segment.getEnd().removeEdge(segment.getStart());
	}

	/**
	 * Segments are matched by the node's coordinates, not its identity, and removed backward so
	 * indices stay valid.
	 */
	void removeNode(GraphNode node) {

		float nodeX = node.getX();
		float nodeY = node.getY();

		for (int i = segments.size(); i > 0; --i) {
			if (segments.get(i - 1).hasEndpoint(nodeX, nodeY))
				removeSegmentAt(i - 1);
		}

		nodes.remove(node);
	}

	/**
	 * Returns the closest point on any segment, or the input point when the network is empty.
	 */
	public TDPointF snapToNetwork(float x, float y) {
		NearestResult near = locateNearest(x, y);
		return (near.node == null ? new TDPointF(x, y) : near.node.toPoint());
	}

	/**
	 * Runs up to four passes over nodes: drop short dangling stubs, merge nearly straight two-edge
	 * nodes, then snap nodes lying within 1 unit of another segment onto it; only the first two
	 * passes set the returned flag.
	 */
	public synchronized boolean simplify() {
		int i;

		boolean changed = false;

		// Networks of two or fewer nodes are left untouched.
		if (nodes.size() > 2) {
			for (i = nodes.size(); i > 0; i--) {
				GraphNode node = nodes.get(i - 1);
				if (node.getEdges().size() < 2) {
					boolean kill = false;
					for (Neighbor segment : node.getEdges()) {
						// Cost equals segment length (see connect), so only a stub of length 1 or
						// less is removed; a node with no edges is kept.
						if (segment.getCost() <= 1) {
							kill = true;
							changed = true;
							break;
						}
					}

					if (kill)
						removeNode(node);
				}

			}

			for (i = nodes.size(); i > 0; i--) {
				GraphNode node = nodes.get(i - 1);
				if (node.getEdges().size() == 2) {
					float x = node.getX();
					float y = node.getY();
					// Only outgoing edges are listed, so these are the two nodes this node leads
					// to.
					GraphNode n1 = node.getEdges().get(0).getNode();
					GraphNode n2 = node.getEdges().get(1).getNode();

					double angle = angleBetween(x, y, n1.getX(),
							n1.getY(), n2.getX(), n2.getY());

					// Bends sharper than 0.3 rad (about 17 degrees) keep their node.
					if (angle > 0.3)
						continue;

					removeNode(node);

					// The merged segment is always two-way, whatever the flags of the two it
					// replaces.
					connect(n1, n2, true);
					changed = true;
				}
			}

			for (i = nodes.size(); i > 0; i--) {
				GraphNode node = nodes.get(i - 1);
				ArrayList<PathSegment> attached = new ArrayList<PathSegment>();
				PathSegment killSeg = null;

				float distance;
				// Starting at 1 means only segments closer than 1 unit are candidates.
				float bestDist = 1;
				float splitX = 0;
				float splitY = 0;
				float curNodeX = node.getX();
				float curNodeY = node.getY();

				for (PathSegment segment : this.getSegments()) {
					// Segments touching the node are collected to be rerouted, not tested for
					// distance.
					if (segment.hasEndpoint(curNodeX, curNodeY)) {
						attached.add(segment);
						continue;
					}

					TDPointF split = new TDPointF();

					distance = MapOverlayPainter.distanceToSegment(curNodeX,
							curNodeY, segment.getStart().getX(), segment
									.getStart().getY(),
							segment.getEnd().getX(), segment.getEnd().getY(),
							split);

					if (distance < bestDist) {
						splitX = split.xCoord;
						splitY = split.yCoord;
						bestDist = distance;
						killSeg = segment;
					}
				}
				if (killSeg == null)
					continue;

				GraphNode breakAt = null;
				// The node lies exactly on killSeg, so killSeg is split there with its own
				// direction flag.
				if (node.getX() == splitX && node.getY() == splitY) {
					removeSegment(killSeg);
					connect(killSeg.getStart(), node, killSeg.isBidirectional());
					connect(node, killSeg.getEnd(), killSeg.isBidirectional());
				} else {
					// Otherwise the node is moved to breakAt: an endpoint of killSeg, or a new
					// node splitting it.
					if (killSeg.getStart().getX() == splitX
							&& killSeg.getStart().getY() == splitY)
						breakAt = killSeg.getStart();
					else if (killSeg.getEnd().getX() == splitX
							&& killSeg.getEnd().getY() == splitY)
						breakAt = killSeg.getEnd();
					else {
						breakAt = new GraphNode(splitX, splitY);
						removeSegment(killSeg);
						connect(killSeg.getStart(), breakAt, killSeg.isBidirectional());
						connect(breakAt, killSeg.getEnd(), killSeg.isBidirectional());
						nodes.add(breakAt);
					}

					// Each attached segment is rebuilt with breakAt in place of the node, keeping
					// its direction and flag.
					for (PathSegment segment : attached) {
						removeSegment(segment);
						if (segment.getStart().equals(node))
							connect(breakAt, segment.getEnd(),
									segment.isBidirectional());
						else
							connect(segment.getStart(), breakAt,
									segment.isBidirectional());
					}

					nodes.remove(node);
				}
			}

			int outer = getSegments().size();

			// duplicate segments are only detected, not removed
			for (; outer > 0; --outer) {
				PathSegment seg = segments.get(outer - 1);
				for (int inner = outer - 1; inner > 0; --inner) {
					PathSegment kill = segments.get(inner - 1);

					if (kill.isBidirectional() != seg.isBidirectional())
						continue;

					if ((seg.getStart().equals(kill.getStart()) && seg.getEnd()
							.equals(kill.getEnd()))
							|| (seg.getEnd().equals(kill.getStart()) && seg
									.getStart().equals(kill.getEnd()))) {
						segments.get(outer - 1);
						break;
					}
				}
			}
		}
		return changed;

	}

	/**
	 * Scores every segment with distanceToSegment, which also writes the closest point into split;
	 * state -1 leaves node and segment null, 0 means the closest point is an endpoint, and 1 means
	 * a new node.
	 */
	synchronized NearestResult locateNearest(float x, float y) {
		NearestResult result = new NearestResult();

		float distance;
		float bestDist = Float.MAX_VALUE;
		float bestX = x;
		float bestY = y;

		PathSegment seg = null;
		result.state = -1;

		if (hasSegments()) {
			for (PathSegment segment : segments) {
				TDPointF split = new TDPointF();

				distance = MapOverlayPainter.distanceToSegment(x, y, segment
						.getStart().getX(), segment.getStart().getY(), segment
						.getEnd().getX(), segment.getEnd().getY(), split);

				if (distance < bestDist) {
					seg = segment;
					bestX = split.xCoord;
					bestY = split.yCoord;
					bestDist = distance;
					// A distance of 0 means the point lies on this segment, so nothing closer can
					// follow.
					if (distance <= 0) {
						break;
					}
				}
			}

			if (seg.getStart().getX() == bestX && seg.getStart().getY() == bestY)
				result.node = seg.getStart();
			else if (seg.getEnd().getX() == bestX
					&& seg.getEnd().getY() == bestY)
				result.node = seg.getEnd();
			result.segment = seg;
			if (result.node == null) {
				result.node = new GraphNode(bestX, bestY);
				result.state = 1;
			} else
				result.state = 0;
		}
		return result;
	}

	/**
	 * Best-first search over partial routes: the front of the list, ordered by Route's natural
	 * ordering, is expanded by copying it once per unvisited neighbour and adding that edge's
	 * cost; returns the first route reaching stop.
	 */
	static Route findPath(GraphNode start, GraphNode stop) {
		Route place;
		Route next;
		boolean sort;

		place = new Route(start);
		ArrayList<Route> list = new ArrayList<Route>(start.getEdges().size());
		list.add(place);

		while (list.size() > 0) {
			place = list.get(0);
			start = place.getLastNode();

			if (start.equals(stop))
				break;

			sort = false;
			int init = list.size();

			for (Neighbor segment : start.getEdges()) {
				if (!place.visits(segment.getNode())) {
					next = place.copy();
					next.addLink(segment);
					float val = next.getCost();
					next.setCost(val + segment.getCost());
					list.add(next);
				}
			}
			if (init < list.size())
				sort = true;

			list.remove(0);
			if (sort)
				Collections.sort(list);
			// Cleared on every expansion, so an exhausted list returns null while the break keeps
			// the found route.
			place = null;
		}

		return place;
	}

	/**
	 * Returns null when the network is empty.
	 */
	public synchronized Route findRoute(float x0, float y0, float x1, float y1) {
		if (!this.hasSegments())
			return null;

		Route result = null;

		ArrayList<PathSegment> addedSegments = new ArrayList<PathSegment>(4);
		NearestResult from = locateNearest(x0, y0);

		PathSegment segment1 = from.segment;
		GraphNode node1 = from.node;

		NearestResult to = locateNearest(x1, y1);

		PathSegment segment2 = to.segment;
		GraphNode node2 = to.node;

		// Same segment or same snapped node: a single-link route costing the straight distance
		// between the snapped points, with no search.
		if (segment1 == segment2 || node1.equals(node2)) // same segment or node
		{
			result = new Route(node1);
			result.setCost(MapOverlayPainter.distance(node1.getX(),
					node1.getY(), node2.getX(), node2.getY()));

			result.addLink(new Neighbor(node2, result.getCost()));
			return result;
		}

		// State 1 means the snapped point lies inside a segment; splitting it there lets the
		// search start or end at that point.
		if (from.state == 1) {
			removeSegment(segment1);
			addedSegments.add(connect(segment1.getStart(), node1, segment1.isBidirectional()));
			addedSegments.add(connect(node1, segment1.getEnd(), segment1.isBidirectional()));
		}

		if (to.state == 1) {
			removeSegment(segment2);
			addedSegments.add(connect(segment2.getStart(), node2, segment2.isBidirectional()));
			addedSegments.add(connect(node2, segment2.getEnd(), segment2.isBidirectional()));
		}

		result = findPath(node1, node2);

		if (from.state == 1)
			connect(segment1.getStart(), segment1.getEnd(),
					segment1.isBidirectional());

		if (to.state == 1)
			connect(segment2.getStart(), segment2.getEnd(), segment2.isBidirectional());

		// Removing the temporary halves leaves the graph as before, except that restored segments
		// now sit at the end of the list.
		for (PathSegment segment : addedSegments)
			removeSegment(segment);

		return result;

	}

	/**
	 * Returns sampleCount+1 fixes whose first and last lie at the route's ends; a count below 1
	 * becomes 1.
	 */
	public synchronized LocationFix[] sampleRouteByCount(float x0, float y0,
			float x1, float y1, int sampleCount) {
		Route path = findRoute(x0, y0, x1, y1);

		if (sampleCount < 1)
			sampleCount = 1;

		LocationFix[] result = new LocationFix[sampleCount + 1];

		// With no route the fixes are spaced evenly on a straight line, e.g. (0,0) to (10,0) with
		// 4 samples gives x = 0, 2.5, 5, 7.5 and then 10.
		if (path == null) {
			float bearing = MapOverlayPainter.bearing(x0, y0, x1, y1);
			float eqX = (x1 - x0) / sampleCount;
			float eqY = (y1 - y0) / sampleCount;

			for (int i = 0; i < sampleCount; i++) {
				LocationFix loc = new LocationFix();
				loc.setPositionXY(i * eqX + x0, i * eqY + y0);
				loc.setBearing(bearing);
				result[i] = loc;
			}

			LocationFix last = new LocationFix();
			last.setPositionXY(x1, y1);
			last.setBearing(bearing);
			result[sampleCount] = last;

		} else {
			float costLeft;

			// Route cost between consecutive samples.
			float costPer = path.getCost() / sampleCount;
			TDPointF startPoint = path.getNode().toPoint();

			Neighbor start = path.getLinks().get(0);
			LocationFix startLoc = new LocationFix();
			startLoc.setPosition(startPoint);
			startLoc.setBearing(MapOverlayPainter.bearing(startPoint.xCoord,
					startPoint.yCoord, start.getNode().getX(), start.getNode()
							.getY()));

			result[0] = startLoc;

			int endLinkIndex = path.getLinks().size();
			Neighbor endLink;

			TDPointF endPoint;
			// The end bearing points from the second-last route node, or the start when there is
			// one link, to the final node.
			if (endLinkIndex > 1) {
				endLink = path.getLinks().get(endLinkIndex - 2);
				endPoint = endLink.getNode().toPoint();
			} else
				endPoint = startPoint;

			endLink = path.getLinks().get(endLinkIndex - 1);

			LocationFix endLoc = new LocationFix();
			endLoc.setPosition(endLink.getNode().toPoint());
			endLoc.setBearing(MapOverlayPainter.bearing(endPoint.xCoord,
					endPoint.yCoord, endLink.getNode().getX(), endLink.getNode()
							.getY()));

			result[sampleCount] = endLoc;

			int index = 1;
			costLeft = costPer;
			TDPointF location = path.getNode().toPoint();

			// costLeft is the distance still to cover before the next sample; with costPer 3 and
			// links costing 2 then 5, the first link leaves costLeft 1, the second yields samples
			// 1 and 4 units into it, and costLeft carries over as 2.
			for (int n = 0; n < path.getLinks().size() && index < sampleCount; n++) {
				Neighbor next = path.getLinks().get(n);
				if (costLeft > next.getCost()) {
					costLeft -= next.getCost();
					location = next.getNode().toPoint();
				} else if (costLeft == next.getCost()) {
					LocationFix sample = new LocationFix();
					sample.setBearing(MapOverlayPainter.bearing(
							location.xCoord, location.yCoord, next.getNode()
									.getX(), next.getNode().getY()));

					location = next.getNode().toPoint();

					sample.setPosition(location);
					result[index++] = sample;
					costLeft = costPer;
				} else {
					GraphNode point = next.getNode();
					float moreCost = next.getCost();
					float bearing = MapOverlayPainter.bearing(location.xCoord,
							location.yCoord, point.getX(), point.getY());

					do {
						LocationFix sample = new LocationFix();
						sample.setBearing(bearing);
						location = pointAlongSegment(location.xCoord,
								location.yCoord, point.getX(), point.getY(),
								costLeft);

						sample.setPosition(location);
						result[index++] = sample;
						moreCost -= costLeft;
						costLeft = costPer;
					} while (moreCost >= costPer && index < sampleCount);

					costLeft = costPer - moreCost;
					location = point.toPoint();

				}
			}
		}
		return result;
	}

	/**
	 * Same walk as sampleRouteByCount, but the spacing is fixed and the count is
	 * ceil(length/step): cost 10 with step 3 gives 4 intervals, 5 fixes, and a final interval of
	 * 1.
	 */
	public synchronized LocationFix[] sampleRouteByStep(float x0, float y0,
			float x1, float y1, float step) {
		Route path = findRoute(x0, y0, x1, y1);

		LocationFix[] result;

		int sampleCount;

		if (path == null) {
			float bearing = MapOverlayPainter.bearing(x0, y0, x1, y1);
			float totalDist = MapOverlayPainter.distance(x0, y0, x1, y1);
			float eqX;
			float eqY;

			// A step of zero or less gives one interval, holding just the start and end fixes.
			if (step > 0)
				sampleCount = (int) Math.ceil(totalDist / step);
			else
				sampleCount = 1;

			eqX = (x1 - x0) / sampleCount;
			eqY = (y1 - y0) / sampleCount;

			result = new LocationFix[sampleCount + 1];

			for (int i = 0; i < sampleCount; i++) {
				LocationFix loc = new LocationFix();
				loc.setPositionXY(i * eqX + x0, i * eqY + y0);
				loc.setBearing(bearing);
				result[i] = loc;
			}

			LocationFix last = new LocationFix();
			last.setPositionXY(x1, y1);
			last.setBearing(bearing);
			result[sampleCount] = last;

		} else {
			float costLeft;

			if (step > 0)
				sampleCount = (int) Math.ceil(path.getCost() / step);
			else
				sampleCount = 1;

			result = new LocationFix[sampleCount + 1];

			TDPointF startPoint = path.getNode().toPoint();

			Neighbor start = path.getLinks().get(0);
			LocationFix startLoc = new LocationFix();
			startLoc.setPosition(startPoint);
			startLoc.setBearing(MapOverlayPainter.bearing(startPoint.xCoord,
					startPoint.yCoord, start.getNode().getX(), start.getNode()
							.getY()));

			result[0] = startLoc;

			int endLinkIndex = path.getLinks().size();
			Neighbor endLink;
			TDPointF endPoint;

			if (endLinkIndex > 1) {
				endLink = path.getLinks().get(endLinkIndex - 2);
				endPoint = endLink.getNode().toPoint();
			} else
				endPoint = startPoint;

			endLink = path.getLinks().get(path.getLinks().size() - 1);

			LocationFix endLoc = new LocationFix();
			endLoc.setPosition(endLink.getNode().toPoint());
			endLoc.setBearing(MapOverlayPainter.bearing(endPoint.xCoord,
					endPoint.yCoord, endLink.getNode().getX(), endLink.getNode()
							.getY()));

			result[sampleCount] = endLoc;

			int index = 1;
			costLeft = step;
			TDPointF location = path.getNode().toPoint();

			for (int n = 0; n < path.getLinks().size() && index < sampleCount; n++) {
				Neighbor next = path.getLinks().get(n);
				if (costLeft > next.getCost()) {
					costLeft -= next.getCost();
					location = next.getNode().toPoint();
				} else if (costLeft == next.getCost()) {
					LocationFix sample = new LocationFix();
					sample.setBearing(MapOverlayPainter.bearing(
							location.xCoord, location.yCoord, next.getNode()
									.getX(), next.getNode().getY()));

					location = next.getNode().toPoint();
					sample.setPosition(location);
					result[index++] = sample;
					costLeft = step;
				} else {
					GraphNode point = next.getNode();
					float moreCost = next.getCost();
					float bearing = MapOverlayPainter.bearing(location.xCoord,
							location.yCoord, point.getX(), point.getY());

					do {
						LocationFix sample = new LocationFix();
						sample.setBearing(bearing);
						location = pointAlongSegment(location.xCoord,
								location.yCoord, point.getX(), point.getY(),
								costLeft);

						sample.setPosition(location);
						result[index++] = sample;
						moreCost -= costLeft;
						costLeft = step;
					} while (moreCost >= step && index < sampleCount);

					costLeft = step - moreCost;
					location = point.toPoint();

				}
			}
		}

		return result;
	}

	/**
	 * Empties both lists and then sets them to null.
	 */
	public void clear() {
		if (this.nodes != null) {
			this.nodes.clear();
			this.nodes = null;
		}

		if (this.segments != null) {
			this.segments.clear();
			this.segments = null;
		}
	}
}
