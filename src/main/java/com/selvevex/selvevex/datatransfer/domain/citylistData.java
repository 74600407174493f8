/*
 * Holds a city name, a size string and an int icon. The only constructor takes all three, so every
 * instance starts fully set, and the setters can change them later.
 */
package com.selvevex.selvevex.datatransfer.domain;

public class citylistData {

    private String cityName;
    private String size;
    private int icon;

    public citylistData(String cityName, String size, int icon) {
        this.cityName = cityName;
        this.size = size;
        this.icon = icon;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
