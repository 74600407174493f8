/*
 * Groups the POIs of one floor in two maps, one keyed by POI id and one by map-area id. In both
 * maps the first POI added for a key is kept and later ones are ignored.
 */
package com.jalrovan.tdmap.bean;

import java.util.HashMap;

public class Floor {

    private String floorId;
    private HashMap<String, Poi2> poiById = new HashMap<>();
    private HashMap<String, Poi2> poiByMapArea = new HashMap<>();

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public void addPoi(Poi2 poi) {
        // The map-area index is updated before the id check, so a POI whose id is already present
        // can still become the entry for a new map area.
        indexPoi(poi, poi.getMapAreaId());
        String id = poi.getId();
        if (!poiById.containsKey(id)) {
            poiById.put(id, poi);
        }
    }

    public boolean containsPoi(String poiId) {
        return poiById.containsKey(poiId);
    }

    public Poi2 getPoi(String id) {
        return poiById.get(id);
    }

    private void indexPoi(Poi2 poi, String mapAreaId) {
        if (!poiByMapArea.containsKey(mapAreaId)) {
            poiByMapArea.put(mapAreaId, poi);
        }
    }

    public HashMap<String, Poi2> getPois() {
        return poiById;
    }

    public HashMap<String, Poi2> getPoiByMapArea() {
        return poiByMapArea;
    }
}
