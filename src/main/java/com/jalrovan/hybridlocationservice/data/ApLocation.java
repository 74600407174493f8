package com.jalrovan.hybridlocationservice.data;

/** Stored location of one AP (a row of the buildingworks table); the AP's building is its cluster, building + floor its area. */
public final class ApLocation {
	private final String apmac;
	private final int buildingId;
	private final String floorNo;
	private final double longitude;
	private final double latitude;
	private final double high;
	private final float x;
	private final float y;
	private final float z;

	public ApLocation(String apmac, int buildingId, String floorNo, double longitude, double latitude, double high, float x, float y, float z) {
		this.apmac = apmac;
		this.buildingId = buildingId;
		this.floorNo = floorNo;
		this.longitude = longitude;
		this.latitude = latitude;
		this.high = high;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final String getApLocationId() {
		return apmac;
	}
	public final String getApmac() {
		return apmac;
	}
	public final int getClusterId() {
		return buildingId;
	}
	public final int getBuildingId() {
		return buildingId;
	}
	public final String getFloorId() {
		return floorNo;
	}
	public final String getAreaId() {
		return buildingId + floorNo;
	}
	public final String getRangeId() {
		return buildingId + floorNo;
	}
	public final double getLongitude() {
		return longitude;
	}
	public final double getLatitude() {
		return latitude;
	}
	public final float getX() {
		return x;
	}
	public final float getY() {
		return y;
	}
}
