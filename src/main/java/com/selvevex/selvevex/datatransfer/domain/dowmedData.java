/*
 * Pairs a city with a size string; the only constructor takes both, and setters allow later
 * changes.
 */
package com.selvevex.selvevex.datatransfer.domain;

public class dowmedData {

    private String city;
    private String size;

    public dowmedData(String city, String size) {
        this.city = city;
        this.size = size;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
