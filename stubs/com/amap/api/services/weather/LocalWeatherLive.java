// Stands in for the AMap SDK class com.amap.api.services.weather.LocalWeatherLive (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.weather;

import com.alibaba.fastjson.JSONObject;

public class LocalWeatherLive {
    private final String city;
    private final JSONObject live;

    LocalWeatherLive(String city, JSONObject live) {
        this.city = city;
        this.live = live;
    }

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return live.getString("weather");
    }

    public String getTemperature() {
        return live.getString("temperature");
    }
}
