// Stands in for the AMap SDK class com.amap.api.services.weather.LocalWeatherForecastResult (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
    private final LocalWeatherForecast forecast;

    LocalWeatherForecastResult(LocalWeatherForecast forecast) {
        this.forecast = forecast;
    }

    public LocalWeatherForecast getForecastResult() {
        return forecast;
    }
}
