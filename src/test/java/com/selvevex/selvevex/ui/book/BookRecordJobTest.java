/*
 * Lists, navigates to, cancels and deletes booking records for the signed-in user. Each test first
 * makes one reservation for space s102 through the API, then opens BookRecordActivity and waits
 * for its single row. Cancelling is checked on both the reservation's status and the space's
 * status on the server, including a fee check that keeps the booking when the balance cannot pay.
 */
package com.selvevex.selvevex.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.SignedInTestBase;
import com.selvevex.selvevex.common.support.AppPreferences;
import com.selvevex.selvevex.ui.ZTNavigationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking records: list, navigate, cancel with its fee check, delete by swipe. */
public class BookRecordJobTest extends SignedInTestBase {

    private BookRecordActivity openRecords() throws Exception {
        final BookRecordActivity records = Robolectric.buildActivity(BookRecordActivity.class).setup().get();
        // One row means the reservation the test made has loaded.
        waitUntil(() -> rows(records.loadMoreListView) == 1);
        return records;
    }

    @Test
    public void navigateCancelAndDeleteBooking() throws Exception {
        api("/reserve/reserve", "parkingSpaceId", "s102", "plateNum", PLATE, "arriveTime", "");
        final BookRecordActivity records = openRecords();
        View row = row(records.loadMoreListView, 0);
        assertEquals("A002", ((TextView) row.findViewById(R.id.tv_parking_space)).getText().toString());

        click(row.findViewById(R.id.iv_navigation));
        Intent nav = shadowOf(records).getNextStartedActivity();
        assertEquals(ZTNavigationActivity.class.getName(), nav.getComponent().getClassName());
        // Navigation stores the space as JSON under HOME_BANNER and opens ZTNavigationActivity;
        // the stored code matches the row.
        assertEquals("A002", JSONObject.parseObject(AppPreferences.getInstance().getString("HOME_BANNER", "")).getString("code"));

        click(row.findViewById(R.id.tv_cancel));
        confirmAlert();
        waitUntil(() -> "已取消".equals(server.getReservations().get(0).getString("status")));
        // Cancelling sets the space's status back to 0.
        assertEquals(0, server.getSpace("s102").getIntValue("status"));
        waitUntil(() -> records.getString(R.string.cancel_book_success).equals(ShadowToast.getTextOfLatestToast()));

        // The list reloads after the cancel and still shows the cancelled record, which is then
        // deleted from its swipe button through the custom dialog's confirm view.
        waitUntil(() -> rows(records.loadMoreListView) == 1);
        click(row(records.loadMoreListView, 0).findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitUntil(() -> server.getReservations().get(0).getBooleanValue("deleted"));
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cancelFeeBeyondBalanceKeepsBooking() throws Exception {
        api("/reserve/reserve", "parkingSpaceId", "s102", "plateNum", PLATE, "arriveTime", "");
        // Moving the booking time far into the past puts the fee beyond zero, and with a zero
        // balance the cancel must fail.
        server.getReservations().get(0).put("bookTime", "2020-01-01 08:00:00");   // free minutes long over: fee 5
        server.getUser("13800138000").put("rechargeBalance", 0);
        final BookRecordActivity records = openRecords();
        click(row(records.loadMoreListView, 0).findViewById(R.id.tv_cancel));
        confirmAlert();
        waitUntil(() -> records.getString(R.string.balance_not_enough).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未入场", server.getReservations().get(0).getString("status"));
        // A failed cancel leaves both the reservation and its space as they were.
        assertTrue(server.getSpace("s102").getIntValue("status") != 0);
    }
}
