/*
 * Holds one building's numeric id, name and reference point as longitude, latitude and height, set
 * only through the constructor. JsonLoader.parseBuildingInfos builds these with lenient reads, so
 * a missing id arrives as 0 and a missing coordinate as NaN.
 */
package com.jalrovan.hybridlocationservice.data;

public final class BuildingInfo{
	private int buildingId;
	private String buildingName;
	
	private double longitude;
	private double latitude;
	private double high;
	
	public BuildingInfo(int buildingId, String buildingName, double longitude, double latitude, double high){
		this.buildingId = buildingId;
		this.buildingName = buildingName;
		this.longitude = longitude;
		this.latitude = latitude;
		this.high = high;
	}

	public final int getBuildingId() {
		return buildingId;
	}

	public final String getBuildingName() {
		return buildingName;
	}

	public final double getLongitude() {
		return longitude;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getHigh() {
		return high;
	}
}
