/*
 * Creates parking records on the test server with server.enter and server.leave, paying through
 * api in between, then checks the record list, its detail, the grade page and deletion. text reads
 * a TextView by id from any view. Deletion is also tried on a session that was entered but never
 * left, and the server refuses it.
 */
package com.selvevex.selvevex.ui.park;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.SignedInTestBase;
import com.selvevex.selvevex.ui.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Parking records: the list with the paid sum, the detail with its bill rows and comment, delete. */
public class ParkingRecordJobTest extends SignedInTestBase {

    /**
     * The cast fails with a ClassCastException if the id is not a TextView, and findViewById
     * returns null if the id is missing, which then fails on getText.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void recordDetailCommentAndDelete() throws Exception {
        server.enter(PLATE, "bd1879d2-bc89-48e5-9e46-927d0f4ec56f", 90);   // 2 started hours at 5
        // Paying by wallet before leaving gives the record its 10.00 payment, which the list shows
        // as negative.
        api("/fee/payByWallet", "plateNum", PLATE);
        server.leave(PLATE);
        final ParkingRecordActivity records = Robolectric.buildActivity(ParkingRecordActivity.class).setup().get();
        final ListView list = records.findViewById(R.id.content);
        waitUntil(() -> rows(list) == 1);
        View row = row(list, 0);
        assertEquals("民族广场地下停车场", text(row, R.id.tv_park));
        assertEquals("车牌号：" + PLATE, text(row, R.id.plate_num));
        assertEquals("-10.00", text(row, R.id.tv_money));

        // The position counts the header views; next returns the detail started from the list.
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        ParkingRecordDetailActivity detail = next(records, ParkingRecordDetailActivity.class);
        // The detail is read through its decor view: the fee starts with 10.0, and the bill rows
        // name the wallet payment.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_park_money).startsWith("10.0"));
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_detail).contains("wallet"));
        click(detail.findViewById(R.id.commit));
        WebViewActivity grade = next(detail, WebViewActivity.class);
        // The grade page URL ends with the id of the server's first record.
        assertTrue(grade.getUrl().endsWith("/inputGrade/" + server.getRecords().get(0).getString("id")));
        // The page's commentSuccess command closes the grade page and hides the detail's comment
        // button.
        prompt(grade, "js://commentSuccess");
        assertTrue(grade.isFinishing());
        assertEquals(View.GONE, detail.findViewById(R.id.commit).getVisibility());
        waitUntil(() -> rows(list) == 1);   // the list reloads after a comment

        // Delete asks first in a dialog; its confirm view sends the request, and the server then
        // marks the record deleted while keeping it in its list.
        click(row(list, 0).findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitUntil(() -> server.getRecords().get(0).getBooleanValue("deleted"));
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void openSessionCannotBeDeleted() throws Exception {
        // The plate enters and never leaves, so the record stays open and its delete is refused
        // with the failure toast.
        server.enter(PLATE, "bd1879d2-bc89-48e5-9e46-927d0f4ec56f", 5);
        final ParkingRecordActivity records = Robolectric.buildActivity(ParkingRecordActivity.class).setup().get();
        final ListView list = records.findViewById(R.id.content);
        waitUntil(() -> rows(list) == 1);
        click(row(list, 0).findViewById(R.id.delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitUntil(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
