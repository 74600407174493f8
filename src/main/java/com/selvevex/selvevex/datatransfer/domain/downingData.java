/*
 * Plain holder of a city name, a size string and an int named down; the fields are public and are
 * also exposed through getters and setters.
 */
package com.selvevex.selvevex.datatransfer.domain;

public class downingData {
    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getDown() {
        return down;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String cityName;
    public int down;
    public String size;

    /**
     * The parameter order (cityName, size, down) differs from the field order, so callers must
     * pass size before down.
     */
    public downingData( String cityName, String size,  int down) {
        this.cityName = cityName;
        this.down = down;
        this.size = size;
    }
}
