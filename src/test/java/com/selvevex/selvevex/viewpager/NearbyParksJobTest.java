package com.selvevex.selvevex.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.ui.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home tab shows the parks near the device's location as markers and as a list; its buttons open their targets. */
public class NearbyParksJobTest extends ServerTestBase {

    /** Starts the main screen with the device at the given place. */
    public static MainActivity startMain(double lat, double lon) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        LocationManager lm = (LocationManager) MApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void nearbyParksOnHome() throws Exception {
        final MainActivity main = startMain(22.8177, 108.3663);
        final HomePager1 home = main.homePager;
        waitUntil(() -> home.markers.size() > 0);
        // the "share" type is chosen first: one park of that type
        assertEquals(1, home.markers.size());
        assertEquals("南湖公园路边停车", ((Park) home.markers.get(0).getObject()).getName());
        assertEquals("您附近找到1", ((TextView) home.headerView.findViewById(R.id.number)).getText().toString());
        android.view.View item = home.parkAdapter.getView(0, null, home.listView);
        assertEquals("1.1km", ((TextView) item.findViewById(R.id.distance)).getText().toString());

        // a marker tap shows the park's info window; its "book" opens the space choice for that park
        Marker marker = home.markers.get(0);
        home.aMap.performMarkerClick(marker.getPosition());
        assertEquals(marker, home.selectedMarker);
        home.headerView.findViewById(R.id.map_id).findViewById(R.id.book).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertTrue(book.toUri(0).contains("selectParkingSpace"));
        assertEquals("p2", ((Park) book.getSerializableExtra("PARAM_KEY")).getId());

        // another type radio: the parks of that type
        ((android.widget.RadioButton) home.headerView.findViewById(R.id.normal)).setChecked(true);
        waitUntil(() -> home.parkAdapter.getCount() > 0
                && "民族广场地下停车场".equals(home.parkAdapter.getPark(0).getName()));

        // item → the park's web page; nav → outdoor navigation; book → choose a space area
        home.listView.performItemClick(null, home.listView.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        item = home.parkAdapter.getView(0, null, home.listView);
        item.findViewById(R.id.nav).performClick();
        assertEquals(ZTNavigationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        item.findViewById(R.id.book).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().toUri(0).contains("selectParkingSpaceArea"));
    }
}
