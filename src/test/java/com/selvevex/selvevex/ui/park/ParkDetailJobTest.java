/*
 * Holds helpers that other job tests call (login, click and openDetail) along with two tests of
 * the park detail screen. openDetail reaches the detail as a user would: the list is built with a
 * mode extra, narrowed by a search to the one seeded underground park, and its row is tapped, and
 * the intent it starts then builds the detail. The mode decides which button layout the detail
 * shows, and parkDetail taps each button in turn, checking the screen that each one starts.
 */
package com.selvevex.selvevex.ui.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.service.UserApi;
import com.selvevex.selvevex.ui.NavigationActivity;
import com.selvevex.selvevex.ui.ZTNavigationActivity;
import com.selvevex.selvevex.ui.book.BookParkActivity;
import com.selvevex.selvevex.ui.web.WebViewActivity;
import com.jalrovan.tdnavigationmodule.ui.TDMapViewActivity;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The park detail shows the park, its comment count, and opens navigation, booking, marking and a recommended space. */
public class ParkDetailJobTest extends ServerTestBase {

    /** Signs the seeded user in through the app's own client (the session rides on its cookie). */
    public static void login() throws Exception {
        // -9 means no answer yet; the wait ends on any arg1 the handler receives, and only 1
        // passes the assert.
        final AtomicInteger result = new AtomicInteger(-9);
        UserApi.loginWithPassword("13800138000", "123456", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                result.set(msg.arg1);
            }
        });
        waitUntil(() -> result.get() != -9);
        assertEquals(1, result.get());
    }

    /** A tap; the buttons ignore a second tap until the main looper has run. */
    static void click(View v) {
        v.performClick();
        // Idling runs every task the click posted to the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The park detail as the park list opens it for the seeded underground park. */
    public static ParkDetailActivity openDetail(String mode) throws Exception {
        // The mode is passed in PARAM_KEY; the list passes it on to the detail, where "mark" hides
        // button_layout, as the last test shows.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ParkListActivity.class);
        intent.putExtra("PARAM_KEY", mode);
        final ParkListActivity list = Robolectric.buildActivity(ParkListActivity.class, intent).setup().get();
        waitUntil(() -> list.adapter.getCount() > 1); // the first page, before the search narrows it
        list.editText.setText("民族广场");
        // Exactly one row must remain so the tap below opens that park.
        waitUntil(() -> list.adapter.getCount() == 1);
        // List positions count header views, so the first data row sits at getHeaderViewsCount().
        list.loadMoreListView.performItemClick(null, list.loadMoreListView.getHeaderViewsCount(), 0);
        return Robolectric.buildActivity(ParkDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    @Test
    public void parkDetail() throws Exception {
        final ParkDetailActivity detail = openDetail("book");
        assertEquals("民族广场地下停车场", detail.tv_park.getText().toString());
        // The remaining spaces and business hours come from the server's seeded park.
        assertEquals("11", detail.tv_remaining_space.getText().toString());
        assertEquals("00:00-23:59", detail.tv_businesstime.getText().toString());
        assertEquals(View.VISIBLE, detail.button_layout.getVisibility());
        // The comment count loads after the screen opens, so it is waited for rather than read at
        // once.
        waitUntil(() -> detail.commitTV.getText().toString().equals("评论(2)"));

        click(detail.findViewById(R.id.tv_book_layout));
        // Booking opens a page whose URI contains selectParkingSpaceArea; each tap after it is
        // checked against the class of the next screen started.
        assertTrue(shadowOf(detail).getNextStartedActivity().toUri(0).contains("selectParkingSpaceArea"));
        click(detail.findViewById(R.id.tv_nav_layout));
        assertEquals(ZTNavigationActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(detail.findViewById(R.id.car_nav));
        assertEquals(NavigationActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        click(detail.findViewById(R.id.tv_mark_layout));
        assertEquals(TDMapViewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        click(detail.findViewById(R.id.tv_rec_layout));
        // The booking screen starts only after the recommendation reply arrives; peek waits for it
        // without taking the intent that is read next.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent book = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookParkActivity.class.getName(), book.getComponent().getClassName());
    }

    @Test
    public void markModeShowsOnlyItsButtons() throws Exception {
        ParkDetailActivity detail = openDetail("mark");
        // In mark mode the main buttons are gone and button1_layout is shown instead.
        assertEquals(View.GONE, detail.button_layout.getVisibility());
        assertEquals(View.VISIBLE, detail.button1_layout.getVisibility());
    }
}
