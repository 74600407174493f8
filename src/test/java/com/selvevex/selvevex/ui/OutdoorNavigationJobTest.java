/*
 * Signs in through SignedInTestBase and drives the outdoor navigation screens on fake GPS
 * positions set with placeDevice. A new position takes effect only when the looper is advanced:
 * nextFix allows one second and drive twenty, and the screens read the last known location during
 * that time. The tests cover the preview map's marker tap and go-here button, the switch from the
 * drive view to the park's road graph, car navigation from a park detail, the test screen reached
 * from login, a booked space's lock, and the hand-over to indoor navigation on an indoor fix.
 */
package com.selvevex.selvevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalrovan.hybridlocationservice.IndoorLocation;
import com.jalrovan.tdnavigationmodule.ui.TDMapViewActivity;
import com.selvevex.selvevex.MainActivity;
import com.zt.map.navi.model.NavigationParam;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.SignedInTestBase;
import com.selvevex.selvevex.ui.book.BookRecordActivity;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.ui.account.LoginActivity;
import com.selvevex.selvevex.ui.park.ParkDetailActivity;
import com.selvevex.selvevex.ui.park.ParkDetailJobTest;
import com.amap.api.maps.model.LatLng;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Outdoor navigation over the park's road graph, its preview map and the AMap drive screen. The road graph's
 * navigation reads System.currentTimeMillis, so it runs on Robolectric's clock.
 */
@Config(instrumentedPackages = "com.zt.map.navi.model")
public class OutdoorNavigationJobTest extends SignedInTestBase {

    /**
     * Sets the GPS provider's last known location on the shadowed LocationManager; screens see it
     * on their next location read.
     */
    static void placeDevice(double lat, double lon) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        LocationManager lm = (LocationManager) MApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Advances the main looper by one second, the step the jump check below is measured against.
     */
    static void nextFix() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Fixes until the device, moved some 200 m, is taken: a jump faster than 60 km/h is ignored. */
    static void drive() {
        // At 60 km/h, about 16.7 m per second, twenty seconds allow about 333 m, so a move of some
        // 200 m is accepted within this span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
    }

    @Test
    public void previewSpaceThenDriveThere() throws Exception {
        // Starts well away from the park's coordinates, so navigation begins with the drive route.
        placeDevice(22.8300, 108.3500);
        Park park = JSON.parseObject("{\"id\":\"bd1879d2-bc89-48e5-9e46-927d0f4ec56f\",\"mapId\":\"10243\","
                + "\"name\":\"民族广场地下停车场\",\"lat\":\"22.817746\",\"lon\":\"108.36637\"}", Park.class);
        final ZTMapActivity preview = Robolectric.buildActivity(ZTMapActivity.class,
                new Intent(MApplication.getAppContext(), ZTMapActivity.class).putExtra("park", park)).setup().get();
        // mapInfo is filled asynchronously, and the space lookup on the next line needs it.
        waitUntil(() -> preview.mapInfo != null);
        LatLng a001 = preview.mapInfo.getPoiMap().get("A001").getLatLng();
        // The tap is retried inside waitUntil because the markers are added only after the spaces
        // load; a tap before then leaves poi_name unchanged.
        waitUntil(() -> { // a tap on A001's marker, once the park's spaces are on the map, shows its name
            preview.aMap.performMarkerClick(a001);
            return "A001".equals(((TextView) preview.findViewById(R.id.poi_name)).getText().toString());
        });
        click(preview.findViewById(R.id.go_here_btn));
        Intent intent = shadowOf(preview).getNextStartedActivity();

        // far from the park: the AMap drive route
        final ZTNavigationActivity navi = Robolectric.buildActivity(ZTNavigationActivity.class, intent).setup().get();
        // Once naviState is 1 and the looper has idled, the drive layout is shown and the
        // road-graph layout is gone.
        waitUntil(() -> navi.naviState == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, navi.findViewById(R.id.rlAmap).getVisibility());
        assertEquals(View.GONE, navi.findViewById(R.id.rlZTMap).getVisibility());

        // on the park's roads: the road graph takes over and prompts the turn, then the arrival
        placeDevice(22.8195, 108.3652);
        nextFix();
        assertEquals(View.VISIBLE, navi.findViewById(R.id.rlZTMap).getVisibility());
        // The remaining distance and the turn prompt come from the road graph's route from this
        // position to A001.
        assertEquals("全程剩余240米", ((TextView) navi.findViewById(R.id.remainDistance)).getText().toString());
        assertEquals("前方174米右转", ((TextView) navi.findViewById(R.id.tvDirection)).getText().toString());
        placeDevice(22.81895, 108.3669);
        // For example, 235 m in 1 s is 846 km/h, far above the 60 km/h limit, so the remaining
        // distance stays at 240 m.
        nextFix(); // 235 m in a second: a jump, ignored
        assertEquals("全程剩余240米", ((TextView) navi.findViewById(R.id.remainDistance)).getText().toString());
        // The same position, held for twenty seconds, is accepted, and the arrival prompt replaces
        // the turn.
        drive();
        assertEquals("到达目的地附近，导航结束", ((TextView) navi.findViewById(R.id.tvDirection)).getText().toString());
    }

    @Test
    public void carNavigationFromParkDetail() throws Exception {
        ParkDetailActivity detail = ParkDetailJobTest.openDetail("book");
        click(detail.findViewById(R.id.car_nav));
        NavigationActivity navi = Robolectric.buildActivity(NavigationActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // endLat and endLon are read reflectively as strings and parsed, then compared with the
        // park's coordinates to within 1e-6.
        assertEquals(22.817746, Double.parseDouble(ReflectionHelpers.getField(navi, "endLat")), 1e-6);
        assertEquals(108.36637, Double.parseDouble(ReflectionHelpers.getField(navi, "endLon")), 1e-6);
    }

    @Test
    public void testScreenFromLoginStartsNavigation() throws Exception {
        // The test screen prefills its start latitude from this last known location.
        placeDevice(22.8195, 108.3652);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_test).performClick();
        OutNavigationActivity test = Robolectric.buildActivity(OutNavigationActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("22.8195", test.startLatView.getText().toString());
        test.endLonView.setText("108.3739");
        test.findViewById(R.id.btn_start).performClick(); // the end latitude still empty: no navigation yet
        assertNull(shadowOf(test).getNextStartedActivity());
        assertFalse(test.isFinishing());
        test.endLatView.setText("22.8112");
        test.findViewById(R.id.btn_start).performClick();
        final ZTNavigationActivity navi = Robolectric.buildActivity(ZTNavigationActivity.class,
                shadowOf(test).getNextStartedActivity()).setup().get();
        waitUntil(() -> navi.naviState == 1);
        // The end point typed into the test screen becomes the navigation's destination.
        assertEquals(22.8112, navi.destination.latitude, 1e-6);
    }

    @Test
    public void bookedSpaceUnlocksOnArrivalAndSharing() throws Exception {
        // Books space s101 for the plate on the server first, so the reservation list shows
        // exactly one row.
        api("/reserve/reserve", "parkingSpaceId", "s101", "plateNum", PLATE, "arriveTime", "");
        placeDevice(22.8195, 108.3652);
        final BookRecordActivity records = Robolectric.buildActivity(BookRecordActivity.class).setup().get();
        final ListView list = records.findViewById(R.id.content);
        waitUntil(() -> rows(list) == 1);
        click(row(list, 0).findViewById(R.id.iv_navigation));
        final ZTNavigationActivity navi = Robolectric.buildActivity(ZTNavigationActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        // Waits for naviState 2 with the unlock icon shown for the booked space before moving the
        // device.
        waitUntil(() -> navi.naviState == 2 && navi.ivUnlock.getVisibility() == View.VISIBLE);

        // arriving at the booked space lowers its lock
        placeDevice(22.81895, 108.3669);
        drive();
        // The lock state is read from the server, so this waits for the unlock request sent on
        // arrival.
        waitUntil(() -> server.getSpace("s101").getIntValue("lockerStatus") == 1);

        // sharing the destination needs WeChat, which this device lacks
        click(navi.findViewById(R.id.share));
        ((AbsListView) ShadowDialog.getLatestDialog().findViewById(com.cocosw.bottomsheet.R.id.bottom_sheet_gridview))
                .performItemClick(null, 0, 0);
        assertEquals(navi.getString(R.string.no_weixin), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void indoorEntranceHandsOverToIndoorNavigation() throws Exception {
        placeDevice(22.8195, 108.3652);
        // The main screen stays alive, because the indoor screen is started from it; its
        // controller is torn down once the intent is read.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationParam param = new NavigationParam();
        param.setMapId("10243");
        param.setCode("停车场入口");
        final ZTNavigationActivity navi = Robolectric.buildActivity(ZTNavigationActivity.class,
                new Intent(home.get(), ZTNavigationActivity.class).putExtra("navigationParam", param)).setup().get();
        waitUntil(() -> navi.naviState == 2);
        // resetLocation's map and fingerprint checks run on to the positioning start (this device has no BLE);
        // the first indoor fix opens the indoor screen
        waitUntil(() -> ShadowToast.showedToast(navi.getString(R.string.err_bt_service)));
        // An indoor fix for the param's map 10243, posted on the default EventBus.
        EventBus.getDefault().post(new IndoorLocation(1f, 2f, "10243", "-1", System.currentTimeMillis()));
        // The indoor screen's intent is read from the main screen, not from the navigation screen.
        Intent indoor = shadowOf(home.get()).getNextStartedActivity();
        // Torn down before the asserts, so the main screen is destroyed even if one of them fails.
        home.pause().stop().destroy();
        assertEquals(TDMapViewActivity.class.getName(), indoor.getComponent().getClassName());
        assertEquals("停车场入口", indoor.getStringExtra("bookSapce"));
        assertTrue(((NavigationParam) indoor.getSerializableExtra("navigationParam")).isHasIndoorNavigation());
        assertTrue(navi.isFinishing());
    }
}
