/*
 * Drives the park list through its text search: the share entry of the functions screen supplies
 * the intent, three seeded parks load, and two searches must each replace the rows. A tap on a row
 * must start the detail with the park as a serializable extra and book as its mode. A separate
 * test checks that a keyword over the length limit is refused with a toast.
 */
package com.selvevex.selvevex.ui.park;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.ui.FunctionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The park list with its text search (its "space" mode: CarSpaceJobTest.addSpaceWithPhotos). */
public class ParkListJobTest extends ServerTestBase {

    @Test
    public void searchParksAndOpenDetail() throws Exception {
        FunctionsActivity functions = Robolectric.buildActivity(FunctionsActivity.class).setup().get();
        functions.findViewById(R.id.ll_share).performClick();
        Intent intent = shadowOf(functions).getNextStartedActivity();
        final ParkListActivity list = Robolectric.buildActivity(ParkListActivity.class, intent).setup().get();
        waitUntil(() -> list.adapter.getCount() == 3);

        // each search replaces the rows, also when the list asks for more while the search is on its way
        list.editText.setText("民族广场");
        list.loadMoreListView.setSelection(2); // scrolled to the end: the list asks for more
        // Idling lets the load-more request go out before the search answer arrives; the spinner
        // going away marks that answer, after which only one row may remain.
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil(() -> list.pbAutoCompleteLoading.getVisibility() == View.GONE);
        assertEquals(1, list.adapter.getCount());
        // The second search must also replace the rows: two parks, not the one left over plus two.
        list.editText.setText("民族大道");
        waitUntil(() -> list.pbAutoCompleteLoading.getVisibility() == View.GONE);
        assertEquals(2, list.adapter.getCount());
        // Row order after the search is not fixed here, so the park is found by name, and the
        // header count is added to its index for the tap.
        int i = 0;
        while (!"民族广场地下停车场".equals(list.adapter.getPark(i).getName())) i++;
        list.loadMoreListView.performItemClick(null, list.loadMoreListView.getHeaderViewsCount() + i, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ParkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("book", detail.getStringExtra("PARAM_KEY1"));
        assertEquals("民族广场地下停车场", ((Park) detail.getSerializableExtra("PARAM_KEY")).getName());
    }

    @Test
    public void tooLongKeywordIsRefused() {
        ParkListActivity list = Robolectric.buildActivity(ParkListActivity.class).setup().get();
        // A 21-character keyword is over the limit, and the toast appears at once, without a
        // request to the server.
        list.editText.setText("123456789012345678901");
        assertEquals(list.getString(R.string.key_limit_tips), ShadowToast.getTextOfLatestToast());
    }
}
