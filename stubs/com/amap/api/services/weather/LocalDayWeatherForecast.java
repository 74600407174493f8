// Stands in for the AMap SDK class com.amap.api.services.weather.LocalDayWeatherForecast (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.weather;

/** One day of a city's forecast (the app keeps the days and reads none of them). */
public class LocalDayWeatherForecast {

    LocalDayWeatherForecast() {
    }
}
