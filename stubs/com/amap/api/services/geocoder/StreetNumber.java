// Stands in for the AMap SDK class com.amap.api.services.geocoder.StreetNumber (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.geocoder;

public class StreetNumber {
    private final String number;

    StreetNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
