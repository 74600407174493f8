package com.jalrovan.tdnavigationmodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrovan.hybridlocationservice.IndoorLocation;
import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.cache.FileUtils;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.zt.map.navi.model.NavigationParam;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search of the building's POIs, opened from the indoor map. */
public class IndoorSearchJobTest extends ServerTestBase {

    private ActivityController<TDMapViewActivity> mapScreen;
    private TDMapViewActivity map;

    @Before
    public void openMap() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.storageAvailable = true;
        NavigationParam param = new NavigationParam();
        param.setMapId("10243");
        param.setParkId("bd1879d2-bc89-48e5-9e46-927d0f4ec56f");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TDMapViewActivity.class).putExtra("navigationParam", param);
        mapScreen = Robolectric.buildActivity(TDMapViewActivity.class, intent).setup();
        map = mapScreen.get();
        waitUntil(() -> map.getMapView().isMapReady() && map.getMapView().getMerchantByAreaId() != null && !map.getMapView().getMerchantByAreaId().isEmpty());
    }

    /** Taps the map's button that opens the search; the map screen waits behind it. */
    private TDSearchActivity openSearch(int button) {
        map.findViewById(button).performClick();
        Intent next = shadowOf(map).getNextStartedActivity();
        mapScreen.pause();
        return Robolectric.buildActivity(TDSearchActivity.class, next).setup().get();
    }

    /** The search screen has closed: the map screen is back in front. */
    private void backToMap(TDSearchActivity search) {
        assertTrue(search.isFinishing());
        mapScreen.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Poi2 poi(String name) {
        for (Poi2 p : map.getMapView().getMerchantByAreaId()) if (name.equals(p.getDisplayName())) return p;
        throw new AssertionError(name);
    }

    /** Typing part of a name lists the matching POIs with their floor; choosing one shows it on the map. */
    @Test
    public void findAPoiAndShowItOnTheMap() throws Exception {
        TDSearchActivity search = openSearch(R.id.search_bar_btn);
        ((TextView) search.findViewById(R.id.search_et)).setText("a00");
        ListView results = search.findViewById(R.id.search_result_lv);
        waitUntil(() -> results.getAdapter().getCount() > 0);
        assertEquals(8, results.getAdapter().getCount());
        String first = ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.search_result_tv)).getText().toString();
        assertTrue(first, first.matches("B1 A00\\d"));
        results.performItemClick(null, 0, 0);
        backToMap(search);
        waitUntil(() -> first.substring(first.indexOf(' ') + 1).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Searching with no keyword asks for one. */
    @Test
    public void searchWithoutKeyword() throws Exception {
        TDSearchActivity search = openSearch(R.id.search_bar_btn);
        search.findViewById(R.id.search_btn).performClick();
        assertEquals(search.getString(R.string.please_input_keywords), ShadowToast.getTextOfLatestToast());
    }

    /** Facilities: the building's elevators are picked out and zoomed to; it has no toilet, and the map says so. */
    @Test
    public void facilities() throws Exception {
        TDSearchActivity search = openSearch(R.id.search_bar_btn);
        GridView services = search.findViewById(R.id.utility_services_gv);
        assertEquals(search.getString(R.string.service_elevator), ((TextView) services.getAdapter().getView(2, null, services).findViewById(R.id.utility_services_tv)).getText().toString());
        services.performItemClick(null, 2, 0);
        backToMap(search);
        waitUntil(() -> Math.abs(map.getMapView().getZoomLevel() - 1.4f) < 1e-3); // zoomed to the elevators
        assertFalse(alertShows(map.getString(R.string.find_facility_error)));

        search = openSearch(R.id.search_bar_btn);
        ((GridView) search.findViewById(R.id.utility_services_gv)).performItemClick(null, 3, 0); // toilet
        backToMap(search);
        waitUntil(() -> alertShows(map.getString(R.string.find_facility_error)));
    }

    private boolean alertShows(String text) {
        ArrayList<View> found = new ArrayList<>();
        map.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** A fix on the road at the given time; A004 tapped on the map, then "go here". Returns the route's start field. */
    private TextView goToA004From(long fixTime) throws Exception {
        ((MApplication) RuntimeEnvironment.getApplication()).onLocationChanged(new IndoorLocation(200, 200, "10243", "1", fixTime));
        shadowOf(Looper.getMainLooper()).idle();
        tap(map.getMapView(), poi("A004").getBounds().centerX(), poi("A004").getBounds().centerY());
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.go_here_btn).performClick();
        return map.findViewById(R.id.start_poi_tv);
    }

    /**
     * "My location" and "choose on map": with a fix, "go here" plans from my position; the end can't be my
     * position too; choosing the end on the map takes the space tapped there.
     */
    @Test
    public void myLocationAndChooseOnMap() throws Exception {
        TextView start = goToA004From(System.currentTimeMillis()), end = map.findViewById(R.id.end_poi_tv);
        assertEquals(map.getString(R.string.map_my_position), start.getText().toString());
        assertEquals("A004", end.getText().toString());

        TDSearchActivity search = openSearch(R.id.end_poi_tv);
        search.findViewById(R.id.poi_mine_btn).performClick();
        backToMap(search);
        assertEquals(map.getString(R.string.navigation_err_start_equal_end), ShadowToast.getTextOfLatestToast());
        assertEquals("A004", end.getText().toString());

        search = openSearch(R.id.end_poi_tv);
        search.findViewById(R.id.poi_map_choose_btn).performClick();
        backToMap(search);
        tap(map.getMapView(), poi("A001").getBounds().centerX(), poi("A001").getBounds().centerY());
        assertEquals("A001", end.getText().toString());
        assertEquals(map.getString(R.string.map_my_position), start.getText().toString());
    }

    /** With no recent fix "go here" leaves the start to be chosen; "my location" for the end then asks to choose again. */
    @Test
    public void myLocationWithoutAFix() throws Exception {
        TextView start = goToA004From(System.currentTimeMillis() - 10000), end = map.findViewById(R.id.end_poi_tv);
        assertEquals(map.getString(R.string.click_choose), start.getText().toString());
        TDSearchActivity search = openSearch(R.id.end_poi_tv);
        search.findViewById(R.id.poi_mine_btn).performClick();
        backToMap(search);
        assertEquals(map.getString(R.string.error_no_position_rechoose), ShadowToast.getTextOfLatestToast());
        assertEquals("A004", end.getText().toString());
    }
}
