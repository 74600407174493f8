/*
 * Drives the indoor map screen against the stub server as a signed-in user. Each test opens the
 * map for one map and park, waits for its POI list, then feeds indoor fixes straight into the
 * application and clicks the bind-car or unlock controls. The marking tests go through
 * bindCarDialog and check its toasts and the server's record. The lock test first books a space
 * through the server API, then opens the map with booking extras.
 */
package com.jalrovan.tdnavigationmodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrovan.hybridlocationservice.IndoorLocation;
import com.jalrovan.tdmap.cache.FileUtils;
import com.jalrovan.tdnavigationmodule.MApplication;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.SignedInTestBase;
import com.zt.map.navi.model.NavigationParam;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Marking where I parked and lowering the lock, from the indoor map. */
public class MarkParkedJobTest extends SignedInTestBase {

    @Before
    public void deviceWithStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FileUtils.storageAvailable = true;
    }

    private TDMapViewActivity open() throws Exception {
        // An empty Intent adds no extras, so the map opens with only the navigation parameter.
        return open(new Intent());
    }

    private TDMapViewActivity open(Intent extras) throws Exception {
        NavigationParam param = new NavigationParam();
        param.setMapId("10243");
        param.setParkId("bd1879d2-bc89-48e5-9e46-927d0f4ec56f");
        // The caller's extras go in first and navigationParam after, so an extra under that key
        // would be overwritten.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TDMapViewActivity.class).putExtras(extras).putExtra("navigationParam", param);
        TDMapViewActivity a = Robolectric.buildActivity(TDMapViewActivity.class, intent).setup().get();
        // Picking a space or showing the bind dialog needs the merchant list, so opening waits
        // until it is non-empty.
        waitUntil(() -> a.getMapView().getMerchantByAreaId() != null && !a.getMapView().getMerchantByAreaId().isEmpty());
        return a;
    }

    /**
     * The fix carries the current time, so it counts as recent, and the main looper is not idled
     * here.
     */
    private static void standAt(float x, float y) {
        ((MApplication) RuntimeEnvironment.getApplication()).onLocationChanged(new IndoorLocation(x, y, "10243", "1", System.currentTimeMillis()));
    }

    /** Standing by A001, the user picks it and the plate: the server holds the car there. */
    @Test
    public void markTheSpaceBesideMe() throws Exception {
        TDMapViewActivity a = open();
        // From (100, 100) the first space in the dialog's grid is the one the server later
        // reports, A001.
        standAt(100, 100);
        click(a.findViewById(R.id.bindCar));
        waitUntil(() -> a.bindCarDialog != null && a.bindCarDialog.isShowing());
        GridView spaces = a.bindCarDialog.findViewById(R.id.gvParkingSpace);
        assertEquals(PLATE, ((TextView) a.bindCarDialog.findViewById(R.id.car_num)).getText().toString());
        spaces.performItemClick(null, 0, 0);
        click(a.bindCarDialog.findViewById(R.id.tvOk));
        // The screen finishes only after the bind reply arrives, so waiting on isFinishing also
        // covers the server round trip.
        waitUntil(a::isFinishing);
        assertTrue(ShadowToast.showedToast("停车位置绑定成功"));
        // The server answer is parsed as JSON, and its code field holds the space name bound to
        // the plate.
        assertEquals("A001", JSONObject.parseObject(api("/parkspace/parked", "plateNum", PLATE)).getString("code"));
    }

    /** Without a position there is nothing to mark; with no space picked the dialog asks for one. */
    @Test
    public void noPositionOrNoSpace() throws Exception {
        TDMapViewActivity a = open();
        // With the fix cleared, the bind button shows the toast and opens no dialog.
        MApplication.resetLocation();
        click(a.findViewById(R.id.bindCar));
        assertTrue(ShadowToast.showedToast("无法获取当前位置"));
        standAt(100, 100);
        click(a.findViewById(R.id.bindCar));
        waitUntil(() -> a.bindCarDialog != null && a.bindCarDialog.isShowing());
        // Confirming with no grid item picked leaves the dialog open and only shows a toast.
        click(a.bindCarDialog.findViewById(R.id.tvOk));
        assertTrue(ShadowToast.showedToast("请选择车位"));
        assertTrue(a.bindCarDialog.isShowing());
    }

    /** Opened for the booked space as the home hand-over opens it, the map shows its lock; a tap lowers it. */
    @Test
    public void lowerTheBookedSpacesLock() throws Exception {
        // The server must hold a reservation of s101 for the plate before the map opens with these
        // booking extras.
        api("/reserve/reserve", "parkingSpaceId", "s101", "plateNum", PLATE, "arriveTime", "");
        TDMapViewActivity a = open(new Intent().putExtra("bookSapce", "A001").putExtra("autoNavigation", true)
                .putExtra("parkingSpaceId", "s101").putExtra("PARAM_KEY", PLATE));
        // The unlock button appears only after the screen has loaded, so the test waits for its
        // visibility instead of checking it at once.
        waitUntil(() -> a.findViewById(R.id.unlock).getVisibility() == View.VISIBLE);
        click(a.findViewById(R.id.unlock));
        // The server's record of s101 moves to lockerStatus 1, the value this test takes as
        // lowered.
        waitUntil(() -> server.getSpace("s101").getIntValue("lockerStatus") == 1);
    }
}
