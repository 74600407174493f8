/*
 * Checks that the weather screen keeps what the weather service returns. The signed-in main screen
 * first takes a known GPS fix and works out its address. WeatherActivity then fetches live weather
 * and a forecast, and the test reads its private fields by reflection, since the screen does not
 * show them.
 */
package com.selvevex.selvevex.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.selvevex.selvevex.HomeJobTest;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.ServerTestBase;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The weather screen asks the weather service for live weather and the forecast of the last fix's city and keeps both (it shows neither). */
public class WeatherJobTest extends ServerTestBase {

    /**
     * Screens started through HomeJobTest are destroyed after each test by that class's helper.
     */
    @After
    public void destroyScreens() {
        HomeJobTest.destroyStarted();
    }

    @Test
    public void liveWeatherAndForecastAreKept() throws Exception {
        HomeJobTest.login("13800138000");
        HomeJobTest.start(MainActivity.class);
        // A GPS fix placed as the last known location, before the looper runs the main screen's
        // location request.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.82);
        fix.setLongitude(108.37);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the main screen takes the fix and its address

        // Built only after the two-second idle, so the address step has run; the idle after it
        // lets the weather replies land.
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Field names read by reflection: renaming either field breaks this check without a
        // compile error.
        assertNotNull(ReflectionHelpers.getField(weather, "liveWeather"));
        List<LocalDayWeatherForecast> days = ReflectionHelpers.getField(weather, "forecasts");
        assertFalse(days.isEmpty());
    }
}
