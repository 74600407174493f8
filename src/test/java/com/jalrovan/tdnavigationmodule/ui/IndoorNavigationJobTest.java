package com.jalrovan.tdnavigationmodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.jalrovan.hybridlocationservice.IndoorLocation;
import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.cache.FileUtils;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.zt.map.navi.model.NavigationParam;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Turn-by-turn indoor navigation, started from the indoor map. */
public class IndoorNavigationJobTest extends ServerTestBase {

    @Before
    public void deviceWithStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.storageAvailable = true;
    }

    /** On the road at (200, 200) with A004 chosen as destination, "navigate" opens turn-by-turn driving. */
    private TDNavigationActivity navigate() throws Exception {
        NavigationParam param = new NavigationParam();
        param.setMapId("10243");
        param.setParkId("bd1879d2-bc89-48e5-9e46-927d0f4ec56f");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TDMapViewActivity.class).putExtra("navigationParam", param);
        TDMapViewActivity map = Robolectric.buildActivity(TDMapViewActivity.class, intent).setup().get();
        waitUntil(() -> map.getMapView().getMerchantByAreaId() != null && !map.getMapView().getMerchantByAreaId().isEmpty());
        fix(200, 200);
        TDMapViewActivity.destPoint = null; // no destination chosen yet: nothing starts
        map.startNavigation();
        assertNull(shadowOf(map).getNextStartedActivity());
        for (Poi2 p : map.getMapView().getMerchantByAreaId()) if ("A004".equals(p.getDisplayName())) TDMapViewActivity.destPoint = p;
        map.startNavigation();
        TDNavigationActivity nav = Robolectric.buildActivity(TDNavigationActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        waitUntil(() -> nav.routePath != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // navigation turns on
        return nav;
    }

    private static void fix(float x, float y) {
        ((MApplication) RuntimeEnvironment.getApplication()).onLocationChanged(new IndoorLocation(x, y, "10243", "1", System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Driving along the road and round the corner to A004 the remaining way shows and nothing arrives; at the space it says so, tells the map and closes. */
    @Test
    public void driveToTheEnd() throws Exception {
        TDNavigationActivity nav = navigate();
        for (float[] p : new float[][] {{300, 200}, {380, 200}, {400, 200}, {400, 160}}) {
            fix(p[0], p[1]);
            String rest = ((TextView) nav.findViewById(R.id.navigation_journey_tv)).getText().toString();
            assertTrue(rest, !rest.isEmpty());
            assertNotEquals(nav.getString(R.string.have_reached_near_the_end), ((TextView) nav.findViewById(R.id.navigation_hint_tv)).getText().toString());
        }
        for (int i = 0; i < 10; i++) fix(400, 100); // standing at the space: the smoothed fixes settle there
        assertEquals(nav.getString(R.string.have_reached_near_the_end), ((TextView) nav.findViewById(R.id.navigation_hint_tv)).getText().toString());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "REFRSH_UNLOCK_ACTION".equals(i.getAction())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(nav.isFinishing());
    }

    /** Leaving the road shows the drift; drifting on more than 5 units re-plans from where the user is. */
    @Test
    public void driftReplans() throws Exception {
        TDNavigationActivity nav = navigate();
        fix(250, 300);
        assertEquals(nav.getString(R.string.deviate_from_the_path), ((TextView) nav.findViewById(R.id.navigation_hint_tv)).getText().toString());
        Object route = nav.routePath;
        fix(250, 320);
        assertNotSame(route, nav.routePath);
    }
}
