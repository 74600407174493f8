/*
 * Value holding one indoor position: the x and y coordinates, building id, floor number and the
 * time the position was taken. Every field is set once in the constructor and afterwards only read
 * through the getters.
 */
package com.jalrovan.hybridlocationservice;

public class IndoorLocation {
    private final float x;
    private final float y;
    private final String buildingId;
    private final String floorNo;
    private long timestamp;
    public IndoorLocation(float x, float y, String buildingId, String floorNo, long timestamp) {
        this.x = x;
        this.y = y;
        this.buildingId = buildingId;
        this.floorNo = floorNo;
        this.timestamp = timestamp;
    }
    
    public long getTimestamp(){
    	return timestamp;
    }
    
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getFloorNo() {
        return floorNo;
    }

	/**
	 * Lists coordinates, building and floor but leaves out the timestamp, e.g.
	 * IndoorLocation{x=1.5, y=2.0, buildingId='B1', floorNo='3'}.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("IndoorLocation{").append("x=").append(x).append(", ").append("y=")
		.append(y).append(", ").append("buildingId='").append(buildingId).append("', ").append("floorNo='")
		.append(floorNo).append("'}");
		return sb.toString();
	}
}
