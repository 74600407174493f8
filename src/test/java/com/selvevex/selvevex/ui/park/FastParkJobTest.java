/*
 * Exercises the fast-park screen reached from the home header, after signing in through
 * ParkDetailJobTest.login and starting the main screen at a fixed position. open leaves the screen
 * with the seeded plate loaded, a destination typed, one matching row and booking switched on. The
 * two tests then tap the first recommended row, with and without an arrival time, and the server's
 * reservation list shows whether a booking was made.
 */
package com.selvevex.selvevex.ui.park;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.datatransfer.cache.CacheStore;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.viewpager.NearbyParksJobTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Fast park: find the park, also book a recommended space for the chosen plate and arrival time, then navigate. */
public class FastParkJobTest extends ServerTestBase {

    private FastParkActivity open() throws Exception {
        ParkDetailJobTest.login();
        MainActivity main = NearbyParksJobTest.startMain(22.8177, 108.3663);
        // The header button starts the fast-park screen; its intent is taken from the main
        // activity and built directly, so the screen gets the same extras.
        main.homePager.headerView.findViewById(R.id.ll_backforcar).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        final FastParkActivity fast = Robolectric.buildActivity(FastParkActivity.class, intent).setup().get();
        waitUntil(() -> fast.plateNum.getText().toString().equals("桂A12345"));
        fast.endTv.setText("民族广场");
        // Typing the destination starts a search; once exactly one park matches, the switch turns
        // booking on, which the first test sees as a visible book_layout.
        waitUntil(() -> fast.collectionAdapter.getCount() == 1);
        fast.mASwitch.setChecked(true);
        return fast;
    }

    @Test
    public void fastParkWithBooking() throws Exception {
        final FastParkActivity fast = open();
        assertEquals(View.VISIBLE, fast.book_layout.getVisibility());
        ParkDetailJobTest.click(fast.findViewById(R.id.car_num_rl));
        waitUntil(() -> fast.getSupportFragmentManager().findFragmentByTag("volumePicker") != null);

        ParkDetailJobTest.click(fast.findViewById(R.id.time_rl));
        // The picker's button bar is the first child of the wheel's grandparent, and its child at
        // index 2 is the button that sets the time.
        ViewGroup bar = (ViewGroup) ((ViewGroup) fast.findViewById(R.id.options1).getParent().getParent()).getChildAt(0);
        bar.getChildAt(2).performClick();
        // getArriveTime(1) returns a full date-time string; with its first 11 characters cut off,
        // the rest must match the time label.
        assertEquals(fast.getArriveTime(1).substring(11), fast.time.getText().toString());

        // Tapping a recommended space books it and then starts navigation; the toast and exactly
        // one server reservation confirm the booking.
        fast.listView.performItemClick(null, 0, 0);
        waitUntil(() -> shadowOf(fast).peekNextStartedActivity() != null);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        Intent nav = shadowOf(fast).getNextStartedActivity();
        assertEquals(ZTNavigationActivity.class.getName(), nav.getComponent().getClassName());
        assertEquals(1, server.getReservations().size());
        // the chosen park joins the search history
        assertEquals(1, new CacheStore().query(new String[]{"data"}, "api=?", new String[]{"search_history"}).getCount());
    }

    @Test
    public void bookingNeedsAnArrivalTime() throws Exception {
        final FastParkActivity fast = open();
        // Without an arrival time the tap is refused with a toast and nothing reaches the server.
        fast.listView.performItemClick(null, 0, 0);
        waitUntil(() -> "请选择到达时间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.getReservations().size());
    }
}
