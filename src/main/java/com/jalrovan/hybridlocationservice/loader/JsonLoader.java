/*
 * Reads location data from JSON into model objects. loadFingerprints opens a gzip file named after
 * a table, parses the whole text as one JSON object and turns each row of the array under that
 * same name into a FingerprintRecord. The parse methods each take an already parsed JSONArray and
 * map its rows to AreaPair, ClusterAp, ApLocation, BuildingFloor, BuildingInfo or RangeSignal
 * objects. Each method returns a new list and skips, with a logged trace, any row that raises
 * JSONException.
 */
package com.jalrovan.hybridlocationservice.loader;

import com.jalrovan.hybridlocationservice.model.AreaPair;
import com.jalrovan.hybridlocationservice.data.ApLocation;
import com.jalrovan.hybridlocationservice.data.BuildingFloor;
import com.jalrovan.hybridlocationservice.data.BuildingInfo;
import com.jalrovan.hybridlocationservice.data.ClusterAp;
import com.jalrovan.hybridlocationservice.data.FingerprintRecord;
import com.jalrovan.hybridlocationservice.data.RangeSignal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonLoader {

	/**
	 * Returns an empty list when the file is missing, is not gzip, or is not a JSON object holding
	 * an array under tableName, because the outer catch only logs; rows added before a later
	 * failure are kept.
	 */
	public static List loadFingerprints(String indoorDir, String tableName){
		File dir = new File(indoorDir);

		FileInputStream fi = null;
		BufferedReader bi = null;
		List list = new ArrayList();
		
		try {
			// The leading slash still resolves inside dir, since File(parent, child) treats the
			// child as relative to the parent.
			fi = new FileInputStream(new File(dir, "/" + tableName));
			// File bytes are gunzipped and then decoded with the platform default charset, so the
			// file must be gzip-compressed text.
			GZIPInputStream gi = new GZIPInputStream(fi);
			InputStreamReader gin = new InputStreamReader(gi);
			bi = new BufferedReader(gin);
			StringBuilder text = new StringBuilder();

			// Reads one char at a time until -1, holding the whole decompressed text in memory
			// before parsing.
			while(true){
				int cur = bi.read();
				if (cur != -1) {
					text.append((char) cur);
				}
				else {
					break;
				}
			}

			// The array key is the same string as the file name: a file named fp must hold {"fp":
			// [...]}.
			JSONObject json = new JSONObject(text.toString()); 
			JSONArray array = json.getJSONArray(tableName);

			for (int i = 0; i < array.length(); i++) {
				// The try is per row, so a row that is not a JSON object is logged and skipped
				// while the other rows still load.
				try {
					JSONObject job = array.getJSONObject(i);
				
					// The opt readers never throw for a missing key: strings become "", doubles
					// NaN and ints 0. Keys are case-sensitive, so "floorNO" differs from
					// "floorno".
					String fingerPrintId = job.optString("fingerPrintID");
					String floorNo = job.optString("floorNO");
					String apMac = job.optString("apmac");
					String refMac = job.optString("refmac");
					String rangeId = job.optString("rangeID");
		
					double longitude = job.optDouble("longitude");
					double latitude = job.optDouble("latitude");
					double high = job.optDouble("high");
					
					float xAxle = (float)job.optDouble("xaxle");
					float yAxle = (float)job.optDouble("yaxle");
					float zAxle = (float)job.optDouble("zaxle");

					int buildingId = job.optInt("buildingID");
					int rssi = job.optInt("rssi");
					// Narrowed to byte, so a stored 200 becomes -56; rssi above stays a full int.
					byte refRssi = (byte)job.optInt("refrssi");
					byte status = (byte)job.optInt("status");
					
					FingerprintRecord fingerPrint = new FingerprintRecord(fingerPrintId,buildingId,floorNo,apMac,
							rssi,longitude,latitude,high,xAxle,yAxle,zAxle,refMac,refRssi,rangeId,status);
					list.add(fingerPrint);
				} 
				catch (JSONException jsonexception) {
					jsonexception.printStackTrace();
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		} 
		finally{
			// Closing the reader also closes the gzip stream and the file beneath it.
			try {
				if (fi != null) {
					fi.close();
				}
				if (bi != null) {
					bi.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * A missing areaid1 or areaid2 becomes an empty string; only a row that is not an object is
	 * dropped.
	 */
	public static List parseAreaPairs(JSONArray jsonArray) {
		List listRow = new ArrayList();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject job;
			try {
				job = jsonArray.getJSONObject(i);
				String areaId1 = job.optString("areaid1");
				String areaId2 = job.optString("areaid2");
				
				AreaPair baRow = new AreaPair(areaId1, areaId2);
				listRow.add(baRow);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listRow;
	}

	/**
	 * bid and clusterid are read as strings even when the JSON holds numbers, and the MAC is
	 * lowercased, so stored MACs are always lowercase; a missing avgRssi becomes 0.
	 */
	public static List parseClusterAps(JSONArray jsonArray) {
		List listRow = new ArrayList();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject job;
			try {
				job = jsonArray.getJSONObject(i);
				String buildingId = job.optString("bid");
				String clusterId = job.optString("clusterid");
				String apmac = job.optString("apmac");
				apmac = apmac.toLowerCase();
				int avgRssi = job.optInt("avgRssi");

				ClusterAp baRow = new ClusterAp(buildingId, clusterId, apmac, avgRssi);
				listRow.add(baRow);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listRow;
	}

	/**
	 * Strict readers: a row lacking buildingid, floorno or any coordinate throws, and the whole
	 * row is skipped. Only apmac is optional, defaulting to "", and its case is kept, unlike in
	 * parseClusterAps and parseRangeSignals; ClusterSet.findCluster compares ignoring case.
	 */
	public static List parseApLocations(JSONArray jsonArray) {
		List listRow = new ArrayList();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject job;
			try {
				job = jsonArray.getJSONObject(i);

				String aplocationid = job.optString("apmac");
				int buildingid = job.getInt("buildingid");
				String floorno = job.getString("floorno");
				double longitude = job.getDouble("longitude");
				double latitude = job.getDouble("latitude");
				double high = job.getDouble("high");
				float xaxle = (float)job.getDouble("xaxle");
				float yaxle = (float)job.getDouble("yaxle");
				float zaxle = (float)job.getDouble("zaxle");

				ApLocation baRow = new ApLocation(aplocationid, buildingid,
						floorno, longitude, latitude, high,
						xaxle, yaxle, zaxle);
				listRow.add(baRow);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listRow;
	}


	/**
	 * All three fields are required; a row missing any of them is logged and skipped.
	 */
	public static List parseFloorInfos(JSONArray jsonArray) {
		List listRow = new ArrayList();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject job;
			try {
				job = jsonArray.getJSONObject(i);

				int buildingid = job.getInt("buildingid");
				String floorNo = job.getString("floorno");
				String buildingName = job.getString("buildingName");
				BuildingFloor baRow = new BuildingFloor(buildingid, floorNo, buildingName);
				listRow.add(baRow);
			} 
			catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listRow;
	}

	/**
	 * Lenient readers: a missing id becomes 0, a missing name "", and missing coordinates NaN, so
	 * a row is only dropped when it is not an object.
	 */
	public static List parseBuildingInfos(JSONArray jsonArray) {
		List listRow = new ArrayList();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject job;
			try {
				job = jsonArray.getJSONObject(i);

				int buildingid = job.optInt("buildingid");
				String buildingName = job.optString("buildingname4ch");
				double longitude = job.optDouble("longitude");
				double latitude = job.optDouble("latitude");
				double high = job.optDouble("high");
				BuildingInfo baRow = new BuildingInfo(buildingid, buildingName, longitude, latitude, high);
				listRow.add(baRow);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listRow;
	}

	/**
	 * rangeID and apmac are required, rssi defaults to 0 and is narrowed to byte, and the MAC is
	 * lowercased.
	 */
	public static List parseRangeSignals(JSONArray jsonArray) {
		List listRow = new ArrayList();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject job;
			try {
				job = jsonArray.getJSONObject(i);

				String rangeId = job.getString("rangeID");
				String mac = job.getString("apmac");
				mac = mac.toLowerCase();
				byte rssi = (byte)job.optInt("rssi");
				RangeSignal baRow = new RangeSignal(rangeId, mac, rssi);
				listRow.add(baRow);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return listRow;
	}
}
