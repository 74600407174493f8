// Stands in for the AMap SDK class com.amap.api.services.weather.LocalWeatherLive (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.weather;

/** A city's live weather (the app keeps it and reads none of it). */
public class LocalWeatherLive {

    LocalWeatherLive() {
    }
}
