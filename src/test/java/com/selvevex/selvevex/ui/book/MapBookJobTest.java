/*
 * Books a space from the indoor map of one park. Setup reports external storage as mounted and
 * available before the map activity is built. The test checks which spaces the map's area drawer
 * colours free or taken, shows that a taken space offers no booking, then taps a free one and
 * follows the booking button to BookParkActivity. The helpers find a map area by its shown name
 * and read the drawer's name sets by reflection.
 */
package com.selvevex.selvevex.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Environment;
import android.view.View;

import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.cache.FileUtils;
import com.jalrovan.tdnavigationmodule.map.PathOverlay;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.SignedInTestBase;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.domain.ParkSpace;

import java.lang.reflect.Field;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Booking on the indoor map. */
public class MapBookJobTest extends SignedInTestBase {

    private static final String PARK = "bd1879d2-bc89-48e5-9e46-927d0f4ec56f";

    @Before
    public void deviceWithStorage() {
        // Both the Android storage state and the map library's own flag are set.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.storageAvailable = true;
    }

    /** The free spaces are green, the taken one red; tapping a free one and "book" opens the booking of that space. */
    @Test
    public void tapAFreeSpaceAndBook() throws Exception {
        // MapBookActivity reads the park from this static field as well as from the intent, so it
        // is set first.
        MainActivity.parkId = PARK; // as the park list sets it
        Park park = new Park();
        park.setId(PARK);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapBookActivity.class)
                .putExtra("MAP_ID_KEY", "10243").putExtra("PARAM_KEY", park);
        MapBookActivity a = Robolectric.buildActivity(MapBookActivity.class, intent).setup().get();
        // names returns null until the drawer exists, so this waits for the map data to be drawn.
        waitUntil(() -> names(a, "greenNames") != null);
        assertTrue(names(a, "greenNames").contains("A001"));
        assertTrue(names(a, "redNames").contains("A008") && !names(a, "greenNames").contains("A008"));

        // Selecting the taken A008 opens the panel to state 2 but keeps the choose layout hidden;
        // resetPoiLayout clears that choice before the free space is tapped.
        a.onAreaSelected(poi(a, "A008")); // a taken space offers no booking
        waitUntil(() -> a.getPanelState() == 2);
        assertEquals(View.GONE, a.findViewById(R.id.poi_choose_layout).getVisibility());
        a.resetPoiLayout();
        RectF b = poi(a, "A001").getBounds();
        // The tap lands at the centre of A001's bounds on the map view, so it goes through the
        // map's own hit testing rather than onAreaSelected.
        tap(a.getTdMapView(), b.centerX(), b.centerY());
        waitUntil(() -> a.getPanelState() == 2); // the space is chosen
        assertEquals(View.VISIBLE, a.findViewById(R.id.poi_choose_layout).getVisibility());
        a.findViewById(R.id.tvBooking).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(BookParkActivity.class.getName(), next.getComponent().getClassName());
        // The booking screen receives the chosen ParkSpace under PARAM_KEY.
        assertEquals("A001", ((ParkSpace) next.getSerializableExtra("PARAM_KEY")).getCode());
    }

    private static Poi2 poi(MapBookActivity a, String name) {
        // A linear search by shown name over the map's areas; the first match is returned, and a
        // name with no match fails the test with an AssertionError naming it.
        for (Poi2 p : a.getTdMapView().getMerchantByAreaId()) if (name.equals(p.getDisplayName())) return p;
        throw new AssertionError(name);
    }

    @SuppressWarnings("unchecked")
    private static Set<String> names(MapBookActivity a, String field) throws Exception {
        // areaDrawer is read from the activity and the named set from the PathOverlay it holds,
        // both made accessible because the tests read them from outside those classes.
        Field drawer = MapBookActivity.class.getDeclaredField("areaDrawer"), f = PathOverlay.class.getDeclaredField(field);
        drawer.setAccessible(true);
        f.setAccessible(true);
        Object d = drawer.get(a);
        // Null while the activity has no drawer yet; otherwise the field is cast to a set of names
        // without a check.
        return d == null ? null : (Set<String>) f.get(d);
    }
}
