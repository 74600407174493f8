/*
 * Turns a JSON array of floor objects, each with an integer "FloorID" and a "Points" array of
 * "x,y" strings, into one point track per floor indexed by that ID, in array order. Parsing runs
 * only in the array constructor.
 */
package com.jalrovan.tdmap.map;

import android.util.Log;

import com.jalrovan.tdmap.bean.TDPointF;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PathDataParser {
    private ArrayList<PointTrack> floors;
    private JSONArray floorsJson = null;
    
    public PathDataParser() {
    	
    }
    
    public PathDataParser(JSONArray floors) {
    	this.floorsJson = floors;
    	parseFloors();
    }
    
    /**
     * Null after the no-argument constructor or a null array; empty for an empty array.
     */
    public ArrayList<PointTrack> getFloors() {
    	return floors;
    }
    
    private void parseFloors() {
    	if(this.floorsJson != null) {
    		this.floors = new ArrayList<PointTrack>();
    		for(int i = 0; i < this.floorsJson.length(); i++) {
    			try {
	    			JSONObject objectTmp = this.floorsJson.getJSONObject(i);
	    			
	    			int fid = objectTmp.getInt("FloorID");
	    			JSONArray pointJsonData = objectTmp.getJSONArray("Points");
	    			
	    			PointTrack lineInfo = new PointTrack(pointJsonData.length());
	    			lineInfo.setIndex(fid);
	    			for(int k = 0; k < pointJsonData.length(); k++) {
	    					String tmpStr = pointJsonData.getString(k);
	    					TDPointF point = new TDPointF();
	    					// "12.5,3" yields x 12.5 and y 3 after narrowing to float; a string
	    					// with no comma or no number throws out of the constructor.
	    					point.xCoord = (float)Double.parseDouble(tmpStr.split("\\,")[0]);
	    					point.yCoord = (float)Double.parseDouble(tmpStr.split("\\,")[1]);
	    					Log.d("PathData", "point: " + point);
	    					lineInfo.addPoint(point);
	    			}
	    			Log.i("PathData", "jdoe-fid: " + fid + ", length: " + pointJsonData.length());
	    			this.floors.add(lineInfo);
    			} catch (JSONException e) {
    				throw new IllegalArgumentException("Malformed floor at index " + i, e);
    			}
    		}
    	}
    }
}
