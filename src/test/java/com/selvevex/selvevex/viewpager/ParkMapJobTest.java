/*
 * Starts the main screen at a fixed device position, opens the park tab and walks its map pager
 * through one session. It polls with waitUntil wherever data comes from the test server or from
 * callbacks posted on the main looper. Each step relies on the camera state left by the step
 * before.
 */
package com.selvevex.selvevex.viewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.ui.NavigationActivity;
import com.selvevex.selvevex.ui.park.ParkDetailActivity;

import org.junit.Test;

/** The park tab loads the parks around the map centre; a keyword finds POIs in the city; picking one moves the map there. */
public class ParkMapJobTest extends ServerTestBase {

    @Test
    public void parkMapWithPoiSearch() throws Exception {
        final MainActivity main = NearbyParksJobTest.startMain(22.8177, 108.3663);
        main.findViewById(R.id.rb_park).performClick();
        final ParkMapPager pager = main.parkingPager;
        // The parks load asynchronously, so the test waits for the adapter to fill before it
        // counts markers.
        waitUntil(() -> pager.collectionAdapter.getCount() > 0);
        assertEquals(1, pager.markers.size());

        ((EditText) pager.pagerView.findViewById(R.id.et_park)).setText("朝阳");
        // Typing alone starts the search; the list shows only once results arrive, so the wait
        // needs both the visibility and a non-zero count.
        waitUntil(() -> pager.searchResultList.getVisibility() == View.VISIBLE && pager.searchResultList.getCount() > 0);
        // Stays -1 unless an item's text matches; with several matches the last index wins.
        int poi = -1;
        for (int i = 0; i < pager.searchResultList.getCount(); i++) {
            if (pager.searchResultList.getAdapter().getItem(i).toString().equals("朝阳广场停车场")) poi = i;
        }
        // the POI's "go" opens turn-by-turn navigation to it
        pager.searchResultList.getAdapter().getView(poi, null, null).findViewById(R.id.ll_location).performClick();
        assertEquals(NavigationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        pager.searchResultList.performItemClick(null, poi, 0);
        // The map's moveCamera applies the update at once, so the camera target can be read
        // without waiting.
        assertEquals(22.8258, pager.aMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(View.GONE, pager.searchResultList.getVisibility());
        // centerLatLng changes only when the camera-change callback, posted to the main looper,
        // runs, so this needs a wait.
        waitUntil(() -> pager.centerLatLng != null && pager.centerLatLng.latitude == 22.8258);

        // locate brings the camera back to the device
        pager.pagerView.findViewById(R.id.iv_location).performClick();
        assertEquals(22.8177, pager.aMap.getCameraPosition().target.latitude, 1e-6);
        // the compass turns the map back to north
        pager.pagerView.findViewById(R.id.direction).performClick();
        // The bearing is stored exactly as given, so the compass's north reads as 360, not 0.
        assertEquals(360, pager.aMap.getCameraPosition().bearing, 0);
        ((android.widget.ListView) pager.pagerView.findViewById(R.id.car_stop_data)).performItemClick(null, 0, 0);
        assertEquals(ParkDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
