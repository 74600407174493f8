package com.jalrovan.hybridlocationservice.data;

/** One floor of a building (a row of the buildinginfo table). */
public final class BuildingFloor {
	private final int buildingId;
	private final String floorNo;
	private final String buildingName;

	public BuildingFloor(int buildingId, String floorNo, String buildingName) {
		this.buildingId = buildingId;
		this.floorNo = floorNo;
		this.buildingName = buildingName;
	}

	public final int getBuildingId() {
		return buildingId;
	}
	public final String getFloorNo() {
		return floorNo;
	}
	public final String getBuildingName() {
		return buildingName;
	}
}
