/*
 * Pairs a name with a POI code, both strings, through plain getters and setters; unlike several
 * beans here it is not Serializable.
 */
package com.selvevex.selvevex.datatransfer.domain;

public class FastGetOut {

    private String name;
    private String poiCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoiCode() {
        return poiCode;
    }

    public void setPoiCode(String poiCode) {
        this.poiCode = poiCode;
    }
}
