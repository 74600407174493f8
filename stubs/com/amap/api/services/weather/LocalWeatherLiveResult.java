// Stands in for the AMap SDK class com.amap.api.services.weather.LocalWeatherLiveResult (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {
    private final LocalWeatherLive live;

    LocalWeatherLiveResult(LocalWeatherLive live) {
        this.live = live;
    }

    public LocalWeatherLive getLiveResult() {
        return live;
    }
}
