/*
 * Mutable holder for one area's code, name and floor count, filled through setters; the strings
 * start null and the count starts at 0 until set.
 */
package com.jalrovan.hybridlocationservice.loader;

public final class AreaRecord {
	private String areaCode;
	private String areaName;
	private int floorCount;
	
	public final String getAreaName() {
		return areaName;
	}
	public final void setFloorCount(int floorCount) {
		this.floorCount = floorCount;
	}
	public final void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public final int getFloorCount() {
		return floorCount;
	}
	public final void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
