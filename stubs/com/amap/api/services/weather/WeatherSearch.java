// Stands in for the AMap SDK class com.amap.api.services.weather.WeatherSearch (a plain stand-in: the served AMap jars need native libraries and AMap's servers).
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.ServiceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Weather of the query's city from amap-data.json (the first city whose name contains the query, or whose adcode /
 * city code it is; none for an empty query), answered on the main looper: code 1000 and the result, or code 1900 and null for an unknown city.
 */
public class WeatherSearch {

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void searchWeatherAsyn() {
        final WeatherSearchQuery q = query;
        final JSONObject city = q.city == null || q.city.isEmpty() ? null : ServiceData.city(q.city);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                int rCode = city == null ? 1900 : 1000;
                if (q.type == WeatherSearchQuery.WEATHER_TYPE_LIVE) {
                    listener.onWeatherLiveSearched(city == null ? null
                            : new LocalWeatherLiveResult(new LocalWeatherLive()), rCode);
                } else {
                    LocalWeatherForecastResult result = null;
                    if (city != null) {
                        List<LocalDayWeatherForecast> days = new ArrayList<>();
                        for (int i = 0; i < city.getJSONArray("forecast").size(); i++) {
                            days.add(new LocalDayWeatherForecast());
                        }
                        result = new LocalWeatherForecastResult(new LocalWeatherForecast(days));
                    }
                    listener.onWeatherForecastSearched(result, rCode);
                }
            }
        });
    }
}
