/*
 * Robolectric test for the AR view. It opens the map screen with a navigation parameter so the
 * building's data file gets cached, registers a shadow orientation sensor, builds floor-1 markers
 * from that file placed relative to a viewer at (500, 200), then sends three compass readings and
 * checks which marker names count as shown after each one. The helper face delivers a reading and
 * the helper shown collects the visible names.
 */
package com.jalrovan.tdar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;

import com.jalrovan.tdmap.cache.CachePaths;
import com.jalrovan.tdmap.cache.FileUtils;
import com.jalrovan.tdmap.parser.MapDataParser;
import com.jalrovan.tdnavigationmodule.ui.TDMapViewActivity;
import com.selvevex.selvevex.ServerTestBase;
import com.zt.map.navi.model.NavigationParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** The AR view shows the building's POIs that lie in the direction the phone faces. */
public class ArViewJobTest extends ServerTestBase {

    @Test
    public void turningShowsThePoisAhead() throws Exception {
        // Mounted external storage and the storageAvailable flag together let FileUtils write and
        // read the cached building file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.storageAvailable = true;
        NavigationParam param = new NavigationParam();
        param.setMapId("10243");
        param.setParkId("bd1879d2-bc89-48e5-9e46-927d0f4ec56f");
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(TDMapViewActivity.class, new Intent(app, TDMapViewActivity.class).putExtra("navigationParam", param)).setup();
        // Blocks until the cached file exists, because the markers below are parsed from it.
        waitUntil(() -> FileUtils.readText(CachePaths.buildingPath("10243")) != null); // the map has loaded the building's POIs
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(compass);

        // as README shows: the POIs of floor 1 as markers, seen from (500, 200)
        ArView arView = new ArView(app);
        arView.setCurrentZoom(200);
        ArrayList<ArMarker> markers = MapDataParser.parseCoordinates(new JSONObject(FileUtils.readText(CachePaths.buildingPath("10243"))));
        // Removes, in place, every marker whose type is not "1", leaving only the floor-1 points.
        markers.removeIf(m -> !"1".equals(m.getType()));
        // Each marker's offsets are computed from the viewer position (500, 200), which decides
        // the direction in which it lies.
        for (ArMarker m : markers) m.updateOffsets(500, 200);
        ArConfig.setMarkers(markers);

        face(sensors, compass, 180); // south
        // Facing 180, exactly one marker is both in view and in range; the other two assertions
        // repeat this for 90 and 0.
        assertEquals("[电梯]", shown().toString());
        face(sensors, compass, 90);  // east
        assertEquals("[EXIT1]", shown().toString());
        face(sensors, compass, 0);   // north
        assertEquals("[收费处]", shown().toString());
    }

    private static void face(SensorManager sensors, Sensor compass, float azimuth) {
        // The azimuth goes in the first value of the orientation event, with pitch and roll held
        // at 0.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass)
                .setValues(new float[] {azimuth, 0, 0}).build());
    }

    private static List<String> shown() {
        List<String> names = new ArrayList<>();
        // A marker counts only when it is both in view and in range, and names keep ArConfig's
        // marker order.
        for (ArMarker m : ArConfig.getMarkers()) if (m.isInView() && m.isInRange()) names.add(m.getName());
        return names;
    }
}
