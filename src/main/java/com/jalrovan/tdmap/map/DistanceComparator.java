/*
 * Orders map features by their distance from a fixed origin, as measured by the map view, so
 * sorting puts the nearest first; any other element type fails the cast.
 */
package com.jalrovan.tdmap.map;

import com.jalrovan.tdmap.bean.Passage;
import com.jalrovan.tdmap.bean.TDPointF;

import java.util.Comparator;

class DistanceComparator implements Comparator{

	final MapView mapView;
	private final TDPointF origin;
	DistanceComparator(MapView mapView, TDPointF origin) {
		this.mapView = mapView;
		this.origin = origin;
	}

	@Override
	public int compare(Object v1, Object v2) {
		float dis1, dis2; 
		dis1 = mapView.pointDistance(((Passage)v1).getPosition(),origin);
		dis2 = mapView.pointDistance(((Passage)v2).getPosition(),origin);
		// Float.compareTo places NaN after every number.
		return new Float(dis1).compareTo(new Float(dis2));
	}
}
