/*
 * Fetches live and forecast weather for the city of MainActivity.lastLocation through
 * WeatherSearch, starting both asynchronous requests from onCreate. Each request builds a fresh
 * WeatherSearch and query and registers this activity as the listener, which keeps the results in
 * fields when the response code is 1000. Because requestForecast runs second and overwrites them,
 * the query and weatherSearch fields end up holding the forecast request. The results are only
 * stored; nothing here puts them into the layout.
 */
package com.selvevex.selvevex.ui;

import android.os.Bundle;

import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;

import java.util.List;

public class WeatherActivity extends BaseActivity implements WeatherSearch.OnWeatherSearchListener {
    /**
     * Keeps its initial value when no location is known, and that value is still sent in both
     * queries.
     */
    private String cityCode = "";
    private WeatherSearchQuery query;
    private WeatherSearch weatherSearch;
    private LocalWeatherLive liveWeather;
    private LocalWeatherForecast forecastWeather;
    /**
     * Stays null until a forecast with at least one day arrives.
     */
    private List<LocalDayWeatherForecast> forecasts = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        // lastLocation is a static field on MainActivity, so this reads whatever location that
        // class last stored, if any.
        if (MainActivity.lastLocation != null) {
            cityCode = MainActivity.lastLocation.getCity();
        }
        requestLive();
        requestForecast();
    }

    private void requestForecast() {
        query = new WeatherSearchQuery(cityCode, WeatherSearchQuery.WEATHER_TYPE_FORECAST);
        weatherSearch = new WeatherSearch(this);
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.setQuery(query);
        // The call returns immediately, and the result arrives later through
        // onWeatherForecastSearched.
        weatherSearch.searchWeatherAsyn();
    }

    private void requestLive() {
        query = new WeatherSearchQuery(cityCode, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        weatherSearch = new WeatherSearch(this);
        weatherSearch.setOnWeatherSearchListener(this);
        weatherSearch.setQuery(query);
        weatherSearch.searchWeatherAsyn();
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode) {
        // Only rCode 1000 is accepted; any other code leaves liveWeather at its previous value.
        if (rCode == 1000) {
            if (result != null && result.getLiveResult() != null) {
                liveWeather = result.getLiveResult();
            }
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode) {
        if (rCode == 1000) {
            // An empty forecast list is rejected as well, so forecasts is only assigned a list
            // already checked to hold at least one day.
            if (result != null && result.getForecastResult() != null
                    && result.getForecastResult().getWeatherForecast() != null
                    && result.getForecastResult().getWeatherForecast().size() > 0) {
                forecastWeather = result.getForecastResult();
                forecasts = forecastWeather.getWeatherForecast();
            }
        }
    }
}
