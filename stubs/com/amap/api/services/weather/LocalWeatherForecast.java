// Stands in for the AMap SDK class com.amap.api.services.weather.LocalWeatherForecast (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.weather;

import java.util.List;

public class LocalWeatherForecast {
    private final List<LocalDayWeatherForecast> forecast;

    LocalWeatherForecast(List<LocalDayWeatherForecast> forecast) {
        this.forecast = forecast;
    }

    public List<LocalDayWeatherForecast> getWeatherForecast() {
        return forecast;
    }
}
