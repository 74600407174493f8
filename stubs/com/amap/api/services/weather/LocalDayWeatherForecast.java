// Stands in for the AMap SDK class com.amap.api.services.weather.LocalDayWeatherForecast (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.weather;

import com.alibaba.fastjson.JSONObject;

public class LocalDayWeatherForecast {
    private final JSONObject day;

    LocalDayWeatherForecast(JSONObject day) {
        this.day = day;
    }

    public String getDate() {
        return day.getString("date");
    }

    public String getDayWeather() {
        return day.getString("dayWeather");
    }

    public String getDayTemp() {
        return day.getString("dayTemp");
    }

    public String getNightTemp() {
        return day.getString("nightTemp");
    }
}
