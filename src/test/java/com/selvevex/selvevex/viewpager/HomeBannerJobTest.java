/*
 * Checks the status cards on the home banner against the test server: a booking card with its
 * lock, the parking-time and exit-countdown states, lowering the lock, find-my-car, fast exit and
 * the renewal page. Tests set server state through api and server calls, pause and resume the home
 * screen, and wait until the cards show the change before drawing one with card. The activity
 * controller is kept in a field so stopCards can empty the banners and destroy the screen after
 * each test. A test that destroys the screen itself sets the field to null.
 */
package com.selvevex.selvevex.viewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import com.selvevex.selvevex.ui.adapter.HomeBannerAdapter1;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.SignedInTestBase;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.ui.PayParkActivity;
import com.selvevex.selvevex.ui.web.WebViewActivity;
import com.zt.map.navi.model.NavigationParam;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home status cards: the card, lowering the lock, finding my car, fast exit and renewal. */
public class HomeBannerJobTest extends SignedInTestBase {

    /**
     * The park id passed to server.enter; fastExitStoresTheChosenGate expects it back as the
     * stored parkId.
     */
    static final String PARK = "bd1879d2-bc89-48e5-9e46-927d0f4ec56f";

    private ActivityController<MainActivity> home;

    /** The home screen with the user's booking of space s101 (it has a lock) on its card. */
    private MainActivity homeWithBooking() throws Exception {
        // The space is booked before the screen is built, so the first load finds exactly one
        // card. arriveTime is sent empty.
        api("/reserve/reserve", "parkingSpaceId", "s101", "plateNum", PLATE, "arriveTime", "");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        final HomePager1 pager = home.get().homePager;
        waitUntil(() -> pager.bannerAdapter.getItemCount() == 1);
        return home.get();
    }

    @After
    public void stopCards() {
        if (home != null) {
            // This runs before destroy so that no card keeps updating after the test. The null
            // check skips tests that have already torn the screen down.
            home.get().homePager.bannerAdapter.setBanners(new ArrayList<>());   // the cards' tick timers
            home.pause().stop().destroy();
        }
    }

    /** Card i as the banner list draws it. */
    private static View card(MainActivity main, int i) {
        HomePager1 pager = main.homePager;
        // A fresh holder is created and bound on each call, so the view shows the adapter's data
        // at that moment. Tests therefore call card again after each wait instead of reusing an
        // old view.
        HomeBannerAdapter1.ViewHolder holder = pager.bannerAdapter.onCreateViewHolder(pager.bannerList, 0);
        pager.bannerAdapter.onBindViewHolder(holder, i);
        return holder.itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsBookingThenParkingTimeThenExitCountdown() throws Exception {
        final MainActivity main = homeWithBooking();
        View card = card(main, 0);
        assertEquals("民族广场地下停车场", text(card, R.id.tv_park_name));
        assertEquals("预定车位\nA001", text(card, R.id.tv_park_num));
        assertEquals(PLATE, text(card, R.id.tv_plate_num));
        assertEquals(View.VISIBLE, card.findViewById(R.id.ivLock).getVisibility());

        // The booked plate enters 30 minutes ago. After the resume, the card gets an enter time,
        // shows findCar, and its time line ends in 00时30分.
        server.enter(PLATE, PARK, 30);
        home.pause().resume();
        waitUntil(() -> main.homePager.banners.get(0).getEnterTime() != null);
        waitUntil(() -> card(main, 0).findViewById(R.id.findCar).getVisibility() == View.VISIBLE);
        final View parked = card(main, 0);
        waitUntil(() -> text(parked, R.id.tv_time).endsWith("\n00时30分"));

        api("/fee/payByWallet", "plateNum", PLATE);   // paid: the exit countdown of the park's 15 minutes runs
        home.pause().resume();
        waitUntil(() -> card(main, 0).findViewById(R.id.countdownLayout).getVisibility() == View.VISIBLE);
        final View leaving = card(main, 0);
        // The countdown starts at 15 minutes, so depending on the seconds already gone it reads
        // 15:xx or 14:xx.
        waitUntil(() -> text(leaving, R.id.tv_time1).startsWith("14:") || text(leaving, R.id.tv_time1).startsWith("15:"));

        home.pause().stop().destroy();   // closing the home screen stops the cards' tick timer
        home = null;
        // Timer.schedule throws IllegalStateException once the timer is cancelled, so a schedule
        // that succeeds shows that destroy left the timer running.
        Timer ticks = ReflectionHelpers.getField(main.homePager.bannerAdapter, "timer");
        try {
            ticks.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the tick timer still runs");
        } catch (IllegalStateException cancelled) {
            // cancelled
        }
    }

    @Test
    public void lowerTheLockFromTheCard() throws Exception {
        final MainActivity main = homeWithBooking();
        click(card(main, 0).findViewById(R.id.ivLock));
        // The tap sets lockerStatus to 1 on the server, and the lock icon turns disabled only
        // after the card next polls.
        waitUntil(() -> server.getSpace("s101").getIntValue("lockerStatus") == 1);
        waitUntil(() -> !card(main, 0).findViewById(R.id.ivLock).isEnabled());   // the card polls
    }

    @Test
    public void findMyCarNeedsBluetoothAndAMark() throws Exception {
        server.enter(PLATE, PARK, 10);   // parked without a booking: the card offers marking the space
        home = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = home.get();
        waitUntil(() -> main.homePager.bannerAdapter.getItemCount() == 1);
        assertEquals("车位标记", text(card(main, 0), R.id.tv_park_num));
        // With Bluetooth off, findCar opens a dialog instead of starting navigation.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(card(main, 0).findViewById(R.id.findCar));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The main looper is advanced three seconds so delayed work from the previous tap runs
        // before the next tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        click(card(main, 0).findViewById(R.id.findCar));
        waitUntil(() -> "未进行车位标记,无法寻车".equals(ShadowToast.getTextOfLatestToast()));

        // Binding space A005 to the plate gives the card a mark, so the next tap starts navigation
        // in find-car mode with that code.
        api("/parkspace/bind", "mapId", "10243", "plateNum", PLATE, "code", "A005");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        click(card(main, 0).findViewById(R.id.findCar));
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent nav = shadowOf(main).getNextStartedActivity();
        assertEquals(ZTNavigationActivity.class.getName(), nav.getComponent().getClassName());
        NavigationParam param = (NavigationParam) nav.getSerializableExtra("navigationParam");
        assertTrue(param.isFindCar());
        assertEquals("A005", param.getCode());
    }

    @Test
    public void fastExitStoresTheChosenGate() throws Exception {
        final MainActivity main = homeWithBooking();
        click(card(main, 0).findViewById(R.id.fast_out));
        waitUntil(() -> main.findViewById(R.id.options1) != null);
        // Once the picker is confirmed, the stored HOME_BANNER JSON holds gate EXIT1 with the
        // plate and park id, and a toast reports indoor location.
        confirmPicker(main);
        JSONObject stored = JSONObject.parseObject(AppPreferences.getInstance().getString("HOME_BANNER", ""));
        assertEquals("EXIT1", stored.getString("code"));
        assertEquals(PLATE, stored.getString("plateNum"));
        assertEquals(PARK, stored.getString("parkId"));
        assertEquals("已开启室内定位，请稍后", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renewalPageOpensFixedSpacePayment() throws Exception {
        final MainActivity main = homeWithBooking();
        click(card(main, 0).findViewById(R.id.continue_book));
        WebViewActivity web = next(main, WebViewActivity.class);
        assertTrue(web.getUrl().contains("/renewalManagement/"));
        // The renewal command from this page opens PayParkActivity with the fixed-space type and
        // with the unpaid amount, 5 here, as money.
        prompt(web, "js://renewal?unPayMoney=5&plateNum=" + PLATE + "&recordId=7");
        Intent pay = shadowOf(web).getNextStartedActivity();
        assertEquals(PayParkActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("固定车位缴费", pay.getStringExtra("payType"));
        assertEquals("5", pay.getStringExtra("money"));
    }
}
