package com.selvevex.selvevex.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.selvevex.selvevex.ServerTestBase;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** The weather screen asks the weather service for live weather and the forecast and keeps both (it shows neither). */
public class WeatherJobTest extends ServerTestBase {

    @Test
    public void liveWeatherAndForecastAreKept() {
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ReflectionHelpers.getField(weather, "liveWeather"));
        List<LocalDayWeatherForecast> days = ReflectionHelpers.getField(weather, "forecasts");
        assertFalse(days.isEmpty());
    }
}
