package com.jalrovan.tdnavigationmodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.jalrovan.hybridlocationservice.IndoorLocation;
import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.bean.RoadBookUnit;
import com.jalrovan.tdmap.bean.TDPointF;
import com.jalrovan.tdmap.cache.FileUtils;
import com.jalrovan.tdmap.map.MapView;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.jalrovan.tdnavigationmodule.map.PathOverlay;
import com.selvevex.selvevex.HomeJobTest;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.SignedInTestBase;
import com.selvevex.selvevex.ui.book.BookRecordActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The indoor map and route planning on it. */
public class IndoorMapJobTest extends SignedInTestBase {

    @Before
    public void deviceWithStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.storageAvailable = true;
    }

    @After
    public void destroyScreens() {
        HomeJobTest.destroyStarted();
    }

    /** As the app opens it: a booking's navigate saves the request for its space, handed over by MainActivity at the first indoor fix; the map navigates to the space by itself. */
    private TDMapViewActivity open() throws Exception {
        HomeJobTest.login("13800138000");
        MainActivity main = HomeJobTest.start(MainActivity.class);
        api("/reserve/reserve", "parkingSpaceId", "s107", "plateNum", PLATE, "arriveTime", "");
        ListView records = HomeJobTest.start(BookRecordActivity.class).findViewById(R.id.content);
        waitUntil(() -> rows(records) == 1);
        click(row(records, 0).findViewById(R.id.iv_navigation));
        fix();
        Intent intent = HomeJobTest.nextScreen(main);
        TDMapViewActivity a = Robolectric.buildActivity(TDMapViewActivity.class, intent).setup().get();
        waitUntil(() -> a.getMapView().isMapReady() && names(a, "greenNames") != null && !names(a, "greenNames").isEmpty()); // the floor is drawn and the spaces' state has come
        fix();   // the engine goes on reporting
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the booked space is looked up 500 ms after the map is ready
        assertEquals(TDNavigationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("A007", TDMapViewActivity.destPoint.getDisplayName());
        return a;
    }

    /** A fix on the road of floor 1, as the location engine reports it. */
    private static void fix() {
        ((MApplication) RuntimeEnvironment.getApplication()).onLocationChanged(new IndoorLocation(200f, 200f, "10243", "1", System.currentTimeMillis()));
    }

    /** The building's POIs are loaded; the spaces free on the server are painted green, the taken and the booked one red. */
    @Test
    public void buildingWithFreeAndTakenSpaces() throws Exception {
        TDMapViewActivity a = open();
        assertTrue(names(a, "greenNames").toString(), names(a, "greenNames").contains("A001") && names(a, "greenNames").contains("B004"));
        assertEquals(new HashSet<>(Arrays.asList("A007", "A008")), names(a, "redNames").stream().filter(n -> n.matches("[AB]\\d+")).collect(Collectors.toSet()));
    }

    /** A route between spaces on two floors runs over the road graph floor by floor; a fix beside the road snaps onto it. */
    @Test
    public void routeOverTwoFloorsAndSnapToTheRoad() throws Exception {
        MapView map = open().getMapView();
        JSONArray route = map.planRoute(poi(map, "A001"), poi(map, "B004"), "");
        assertEquals(Arrays.asList(1, 2), map.parseFloorIds(route));
        Bitmap mark = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        map.setPathBitmaps(mark, mark, mark, mark, new Paint(), route); // the route shown, as navigation does
        RoadBookUnit snapped = map.findAdsorbLocation("1", new TDPointF(250, 190), 60);
        assertEquals(250, snapped.getLandmark().getPosX(), 1);
        assertEquals(200, snapped.getLandmark().getPosY(), 1);
    }

    private static Poi2 poi(MapView map, String name) {
        for (Poi2 p : map.getMerchantByAreaId()) if (name.equals(p.getDisplayName())) return p;
        throw new AssertionError(name);
    }

    @SuppressWarnings("unchecked")
    private static Set<String> names(TDMapViewActivity a, String field) throws Exception {
        Field drawer = TDMapViewActivity.class.getDeclaredField("areaDrawer"), f = PathOverlay.class.getDeclaredField(field);
        drawer.setAccessible(true);
        f.setAccessible(true);
        return (Set<String>) f.get(drawer.get(a));
    }
}
