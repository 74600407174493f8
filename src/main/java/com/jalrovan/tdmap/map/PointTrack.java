/*
 * Holds an ordered list of points with a type and an index, where the index stays -1 until
 * setIndex is called. getPoints returns the live list, so callers that change it change the track.
 */
package com.jalrovan.tdmap.map;

import com.jalrovan.tdmap.bean.TDPointF;

import java.util.ArrayList;

import org.json.JSONObject;

public class PointTrack {
	private ArrayList<TDPointF> points = null;
	private JSONObject meta = null;
	private int type;
	int index = -1;

	public PointTrack(int type) {
		points = new ArrayList<TDPointF>();
		this.type = type;
	}

	public void addPoint(TDPointF p) {
		this.points.add(p);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int i) {
		index = i;
	}

	public ArrayList<TDPointF> getPoints() {
		return points;
	}

}
