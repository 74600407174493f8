package com.jalrovan.tdnavigationmodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.jalrovan.tdmap.cache.FileUtils;
import com.jalrovan.tdnavigationmodule.map.PathOverlay;
import com.selvevex.selvevex.ServerTestBase;
import com.zt.map.navi.model.NavigationParam;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** H4 indoor map, I3 route planning on it, E5 mark where I parked, H6 search. */
public class IndoorMapJobTest extends ServerTestBase {

    @Before
    public void deviceWithStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.storageAvailable = true;
    }

    /** As HomeActivity.startIndoorNavigation opens it for a booked space. */
    private TDMapViewActivity open() throws Exception {
        NavigationParam param = new NavigationParam();
        param.setMapId("10243");
        param.setParkId("bd1879d2-bc89-48e5-9e46-927d0f4ec56f");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TDMapViewActivity.class)
                .putExtra("navigationParam", param);
        TDMapViewActivity a = Robolectric.buildActivity(TDMapViewActivity.class, intent).setup().get();
        waitUntil(() -> a.getMapView().getMerchantByAreaId() != null && !a.getMapView().getMerchantByAreaId().isEmpty());
        return a;
    }

    /** H4: the building's POIs are loaded; the spaces free on the server are painted green, the taken one red. */
    @Test
    public void buildingWithFreeAndTakenSpaces() throws Exception {
        TDMapViewActivity a = open();
        waitUntil(() -> names(a, "greenNames") != null);
        assertTrue(names(a, "greenNames").toString(), names(a, "greenNames").contains("A001") && names(a, "greenNames").contains("B004"));
        assertEquals(Collections.singleton("A008"), names(a, "redNames").stream().filter(n -> n.matches("[AB]\\d+")).collect(Collectors.toSet()));
        System.out.println("FLOOR " + a.floorChooseView.getCurrentFloor());
    }

    @SuppressWarnings("unchecked")
    private static Set<String> names(TDMapViewActivity a, String field) throws Exception {
        Field drawer = TDMapViewActivity.class.getDeclaredField("areaDrawer"), f = PathOverlay.class.getDeclaredField(field);
        drawer.setAccessible(true);
        f.setAccessible(true);
        return (Set<String>) f.get(drawer.get(a));
    }
}
