/*
 * Mutable description of a zone: an area id, floor, building name and raw list of areas, all
 * filled through setters and null until set.
 */
package com.jalrovan.hybridlocationservice.data;

import java.util.List;

public final class ZoneInfo {
	protected String areaId;
	protected String floorNo;
	protected String buildingName;
	
	protected List areas;
	
	/**
	 * Returns the value stored by setAreaId; there is no separate range field.
	 */
	public final String getRangeId() {
		return areaId;
	}
	public final String getFloorNo() {
		return floorNo;
	}
	public final void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public final void setAreas(List areas) {
		this.areas = areas;
	}
	public final String getBuildingName() {
		return buildingName;
	}
	public final void setFloorNo(String floorNo) {
		this.floorNo = floorNo;
	}
	public final List getAreas() {
		return areas;
	}
	public final void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}
}
