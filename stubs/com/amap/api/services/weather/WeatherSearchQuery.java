// Stands in for the AMap SDK class com.amap.api.services.weather.WeatherSearchQuery (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_LIVE = 1;
    public static final int WEATHER_TYPE_FORECAST = 2;

    final String city;
    final int type;

    /** city: a city name (or part of one), adcode or city code. */
    public WeatherSearchQuery(String city, int type) {
        this.city = city;
        this.type = type;
    }
}
