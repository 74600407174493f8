/*
 * Holds a building id and its floors keyed by floor id. addFloor keys each Floor by its own
 * getFloorId(), so a second floor with the same id replaces the first. getFloors returns the live
 * map, not a copy.
 */
package com.jalrovan.tdmap.bean;

import java.util.HashMap;

public class Building {

    private String buildingId;
    private HashMap<String, Floor> floors = null;

    public Building() {
        floors = new HashMap<>();
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public HashMap<String, Floor> getFloors() {
        return floors;
    }

    public Floor getFloor(String floorId) {
        return floors.get(floorId);
    }

    public void addFloor(Floor floor) {
        floors.put(floor.getFloorId(), floor);
    }
}
