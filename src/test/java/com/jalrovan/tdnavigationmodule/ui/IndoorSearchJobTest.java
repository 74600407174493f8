package com.jalrovan.tdnavigationmodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrovan.tdmap.cache.FileUtils;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.zt.map.navi.model.NavigationParam;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** H6 search of the building's POIs, opened from the indoor map. */
public class IndoorSearchJobTest extends ServerTestBase {

    @Before
    public void deviceWithStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.storageAvailable = true;
    }

    private TDSearchActivity openSearch() throws Exception {
        NavigationParam param = new NavigationParam();
        param.setMapId("10243");
        param.setParkId("bd1879d2-bc89-48e5-9e46-927d0f4ec56f");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TDMapViewActivity.class).putExtra("navigationParam", param);
        TDMapViewActivity map = Robolectric.buildActivity(TDMapViewActivity.class, intent).setup().get();
        waitUntil(() -> map.getMapView().getMerchantByAreaId() != null && !map.getMapView().getMerchantByAreaId().isEmpty());
        map.findViewById(R.id.search_bar_btn).performClick();
        return Robolectric.buildActivity(TDSearchActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
    }

    /** H6: typing part of a name lists the matching POIs with their floor; choosing one shows it on the map. */
    @Test
    public void findAPoiAndShowItOnTheMap() throws Exception {
        TDSearchActivity search = openSearch();
        ((TextView) search.findViewById(R.id.search_et)).setText("a00");
        ListView results = search.findViewById(R.id.search_result_lv);
        waitUntil(() -> results.getAdapter().getCount() > 0);
        assertEquals(8, results.getAdapter().getCount());
        String first = ((TextView) results.getAdapter().getView(0, null, results).findViewById(R.id.search_result_tv)).getText().toString();
        assertTrue(first, first.matches("B1 A00\\d"));
        results.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        waitUntil(() -> first.substring(first.indexOf(' ') + 1).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Searching with no keyword asks for one. */
    @Test
    public void searchWithoutKeyword() throws Exception {
        TDSearchActivity search = openSearch();
        search.findViewById(R.id.search_btn).performClick();
        assertEquals(search.getString(R.string.please_input_keywords), ShadowToast.getTextOfLatestToast());
    }
}
