/*
 * Holds two area ids fixed at construction; JsonLoader.parseAreaPairs builds one per row, with
 * empty strings for missing ids.
 */
package com.jalrovan.hybridlocationservice.model;

public final class AreaPair {
	private String areaId1, areaId2;
	public AreaPair(String areaId1, String areaId2){
		this.areaId1 = areaId1;
		this.areaId2 = areaId2;
	}
	
	public final String getAreaId1() {
		return areaId1;
	}
	public final String getAreaId2() {
		return areaId2;
	}
}
