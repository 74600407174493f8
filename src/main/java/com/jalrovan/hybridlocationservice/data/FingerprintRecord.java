/*
 * Holds one flat row of a fingerprint table: a single access point's MAC and RSSI measured at a
 * surveyed spot, with that spot's geographic and local coordinates, floor, reference MAC and RSSI,
 * range id and status. JsonLoader.loadFingerprints creates one per JSON row, and the values are
 * fixed after construction because the class has only getters.
 */
package com.jalrovan.hybridlocationservice.data;

public final class FingerprintRecord {
	private String fingerprintId;
	private int buildingId;
	private String floorNo;
	
	private String apmac;
	/**
	 * Kept as int, unlike refRssi: the loader passes the JSON rssi unnarrowed but casts refrssi to
	 * byte, so a 200 stays 200 here while it would become -56 as refRssi.
	 */
	private int rssi;
	
	private double longitude;
	private double latitude;
	private double high;
	
	private float xAxle;
	private float yAxle;
	private float zAxle;
	
	private String refMac;
	private byte refRssi;
	
	private String rangeId;
	private byte status;
	
	/**
	 * Arguments are positional and several share a type (three doubles, three floats, several
	 * strings), so a call that swaps two of them compiles and silently mixes fields; the floor
	 * parameter is stored as floorNo.
	 */
	public FingerprintRecord(String fingerprintId, int buildingId, String floor, String apmac, int rssi,
			double longitude, double latitude, double high, float xAxle,
			float yAxle, float zAxle, String refMac, byte refRssi,
			String rangeId, byte status) {
		this.fingerprintId = fingerprintId;
		this.buildingId = buildingId;
		this.floorNo = floor;
		this.apmac = apmac;
		this.rssi = rssi;
		this.longitude = longitude;
		this.latitude = latitude;
		this.high = high;
		this.xAxle = xAxle;
		this.yAxle = yAxle;
		this.zAxle = zAxle;
		this.refMac = refMac;
		this.refRssi = refRssi;
		this.rangeId = rangeId;
		this.status = status;
	}
	
	public final String getRefMac() {
		return refMac;
	}
	public final byte getRefRssi() {
		return refRssi;
	}
	public final int getRssi() {
		return rssi;
	}
	public final String getApmac() {
		return apmac;
	}
	public final double getHigh() {
		return high;
	}
	public final String getFingerprintId() {
		return fingerprintId;
	}
	public final double getLongitude() {
		return longitude;
	}
	public final double getLatitude() {
		return latitude;
	}
	public final float getXAxle() {
		return xAxle;
	}
	public final float getYAxle() {
		return yAxle;
	}
	public final float getZAxle() {
		return zAxle;
	}
	public final int getBuildingId() {
		return buildingId;
	}
	public final String getFloorNo() {
		return floorNo;
	}
	public final String getRangeId() {
		return rangeId;
	}
}
