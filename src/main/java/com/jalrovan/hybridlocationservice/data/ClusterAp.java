package com.jalrovan.hybridlocationservice.data;

/** Average RSS of one AP in one cluster (section) of a building (a row of the areacluster table). */
public final class ClusterAp {
	private final String buildingId;
	private final String clusterId;
	private final String apmac;
	private final int rssi;

	public ClusterAp(String buildingId, String clusterId, String apmac, int rssi) {
		this.buildingId = buildingId;
		this.clusterId = clusterId;
		this.apmac = apmac;
		this.rssi = rssi;
	}

	public final String getApmac() {
		return apmac;
	}
	public final String getFloorNo() {
		return clusterId;
	}
	public final String getAreaId() {
		return buildingId + clusterId;
	}
	public final int getRssi() {
		return rssi;
	}
}
