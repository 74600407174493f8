// Stands in for the AMap SDK class com.amap.api.services.weather.LocalWeatherForecast (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.weather;

import java.util.List;

public class LocalWeatherForecast {
    private final String city;
    private final List<LocalDayWeatherForecast> forecast;

    LocalWeatherForecast(String city, List<LocalDayWeatherForecast> forecast) {
        this.city = city;
        this.forecast = forecast;
    }

    public String getCity() {
        return city;
    }

    public List<LocalDayWeatherForecast> getWeatherForecast() {
        return forecast;
    }
}
