/*
 * Takes a parking space through booking: from the functions screen to the park list, the
 * space-choosing web page, and the booking screens. spacePage() drives the park list and answers
 * the page's request for the Park, and each test then plays the page's hand-back of the chosen
 * space. Results are checked against the test server's free-space count and reservations. The
 * shared-space and success screens are built directly with the extras their callers pass.
 */
package com.selvevex.selvevex.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.SignedInTestBase;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.ui.FunctionsActivity;
import com.selvevex.selvevex.ui.park.ParkListActivity;
import com.selvevex.selvevex.ui.web.WebViewActivity;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Choosing a space on the web page, booking it, a shared space's time window and the success page. */
public class BookParkJobTest extends SignedInTestBase {

    /**
     * The park the search below narrows the list to; its free spaces are counted before and after
     * booking.
     */
    static final String PARK = "bd1879d2-bc89-48e5-9e46-927d0f4ec56f";
    /**
     * Space s101, code A001, in the shape the page hands back; it is both URL-encoded into
     * parkBack and parsed into a ParkSpace.
     */
    static final String SPACE = "{\"id\":\"s101\",\"code\":\"A001\",\"parkName\":\"民族广场地下停车场\",\"level\":\"-1\","
            + "\"mapId\":\"10243\",\"lat\":\"22.817746\",\"lon\":\"108.36637\"}";

    /** The park list's "book" opens the space page; the page reads the Park, then hands back the chosen space. */
    private Activity spacePage() throws Exception {
        FunctionsActivity functions = Robolectric.buildActivity(FunctionsActivity.class).setup().get();
        click(functions.findViewById(R.id.ll_share));
        ParkListActivity list = next(functions, ParkListActivity.class);
        final ListView parks = list.findViewById(R.id.content);
        // More than one row proves the unfiltered first page has loaded before the search text is
        // set, so the later one-row wait sees the result of the search.
        waitUntil(() -> rows(parks) > 1); // the first page, before the search narrows it
        ((TextView) list.findViewById(R.id.et_city)).setText("民族广场");
        waitUntil(() -> rows(parks) == 1);
        click(row(parks, 0).findViewById(R.id.book));
        Activity web = next(list, WebViewActivity.class);
        prompt(web, "js://park");
        return web;
    }

    @Test
    public void bookChosenSpace() throws Exception {
        int free = server.getFreeSpaces(PARK);
        Activity web = spacePage();
        prompt(web, "js://parkBack?back=" + URLEncoder.encode(SPACE, "UTF-8"));
        final BookParkActivity book = next(web, BookParkActivity.class);
        // Both the price text and the plate are filled from server replies, so the test waits for
        // both before tapping anything.
        waitUntil(() -> book.priceTv.length() > 0 && book.carNum.length() > 0);
        assertEquals("免费15分钟，之后每小时5元，每日封顶40元", book.priceTv.getText().toString());
        assertEquals("A001", ((TextView) book.findViewById(R.id.parkCode)).getText().toString());

        click(book.findViewById(R.id.img_bnt_id));
        // Submitting with no arrival time chosen is refused with a toast and sends nothing to the
        // server.
        assertEquals("请选择到达时间", ShadowToast.getTextOfLatestToast());
        click(book.findViewById(R.id.time_layout));
        confirmPicker(book);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The picker opens on today, so confirming it at once gives a time whose date part,
        // formatted yyyy-MM-dd, is today's.
        assertTrue(book.mTimeTV.getText().toString(), book.mTimeTV.getText().toString().startsWith(today)); // the picker opens on today
        click(book.findViewById(R.id.img_bnt_id));
        waitUntil(() -> book.isFinishing());
        assertEquals(WebViewActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        // A successful booking takes one space from the park's free count and stores the
        // reservation with the signed-in user's plate and the chosen space id.
        assertEquals(free - 1, server.getFreeSpaces(PARK));
        assertEquals(PLATE, server.getReservations().get(0).getString("plateNum"));
        assertEquals("s101", server.getReservations().get(0).getString("parkingSpaceId"));
    }

    @Test
    public void withoutPlateBookingSendsToThePlatesScreen() throws Exception {
        // All of the seeded user's plates are removed on the server before the screen loads, so it
        // has no plate to offer.
        server.getUser("13800138000").getJSONArray("plates").clear();
        Activity web = spacePage();
        prompt(web, "js://parkBack?back=" + URLEncoder.encode(SPACE, "UTF-8"));
        final BookParkActivity book = next(web, BookParkActivity.class);
        waitUntil(() -> book.parkCode.length() > 0 && book.priceTv.length() > 0);
        click(book.findViewById(R.id.img_bnt_id));
        assertEquals(book.getString(R.string.please_select_car_num), ShadowToast.getTextOfLatestToast());
        // Tapping the plate row with no plate bound shows the tip and sends the user to
        // BindCarNumberActivity.
        click(book.findViewById(R.id.car_num_rl));
        assertEquals(book.getString(R.string.bind_plate_num_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(com.selvevex.selvevex.ui.park.BindCarNumberActivity.class.getName(),
                shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sharedSpaceNeedsItsTimeWindow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookShareParkActivity.class);
        // The extras are the ones the booking screen reads: the space under PARAM_KEY and the
        // Park, which supplies the shown park name, under PARAM_KEY1.
        intent.putExtra("PARAM_KEY", com.alibaba.fastjson.JSON.parseObject(SPACE, com.selvevex.selvevex.datatransfer.domain.ParkSpace.class));
        Park park = new Park();
        park.setName("南湖公园路边停车");
        intent.putExtra("PARAM_KEY1", park);
        final BookShareParkActivity book = Robolectric.buildActivity(BookShareParkActivity.class, intent).setup().get();
        waitUntil(() -> book.carNum.length() > 0);
        assertEquals("南湖公园路边停车", book.parkName.getText().toString());
        // The exit time cannot be chosen before the entry time, and neither can submitting, so
        // both taps give the same toast and no reservation is stored.
        click(book.findViewById(R.id.out_time_rl));
        assertEquals("请选择入场时间", ShadowToast.getTextOfLatestToast());
        click(book.findViewById(R.id.img_bnt_id));
        assertEquals("请选择入场时间", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getReservations().isEmpty());
    }

    @Test
    public void successPageClosesToMyCarSpaces() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookSuccessActivity.class);
        // The extra is a String, as MapBookActivity passes it.
        intent.putExtra("time", "15");   // as MapBookActivity starts it
        BookSuccessActivity success = Robolectric.buildActivity(BookSuccessActivity.class, intent).setup().get();
        click(success.findViewById(R.id.img_bnt_id));
        assertEquals(com.selvevex.selvevex.ui.carSpace.MyCarSpaceActivity.class.getName(),
                shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        assertTrue(success.isFinishing());
    }
}
