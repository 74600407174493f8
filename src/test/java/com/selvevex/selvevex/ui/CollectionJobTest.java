/*
 * Favourites a park from its detail screen, then checks the server's collections and the button
 * text, opens the park from the favourites list, and drops it again through the row's button. Each
 * step waits on the server record or the adapter count because the requests complete
 * asynchronously.
 */
package com.selvevex.selvevex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;
import com.selvevex.selvevex.ui.park.ParkDetailActivity;
import com.selvevex.selvevex.ui.park.ParkDetailJobTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Favourite a park from its detail, find it in the favourites list, open it from there and drop it again. */
public class CollectionJobTest extends ServerTestBase {

    /**
     * The id of the park the detail screen opens in "book" mode; the server's collections array
     * must contain it after the tap.
     */
    static final String PARK = "bd1879d2-bc89-48e5-9e46-927d0f4ec56f";

    @Test
    public void favouriteAndList() throws Exception {
        ParkDetailJobTest.login();
        final ParkDetailActivity detail = ParkDetailJobTest.openDetail("book");
        detail.findViewById(R.id.fav).performClick();
        waitUntil(() -> server.getUser("13800138000").getJSONArray("collections").contains(PARK));
        waitUntil(() -> ((android.widget.TextView) detail.findViewById(R.id.fav)).getText().toString().equals("已收藏"));

        final CollectionActivity list = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        waitUntil(() -> list.adapter.getCount() == 1);
        // Positions passed to performItemClick include the list's header views, so the first data
        // row is at the header count.
        list.loadMoreListView.performItemClick(null, list.loadMoreListView.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ParkDetailActivity.class.getName(), opened.getComponent().getClassName());

        // The row view is built by the adapter itself, and its fav button must send the removal
        // the server check below waits for.
        list.adapter.getView(0, null, list.loadMoreListView).findViewById(R.id.fav).performClick();
        waitUntil(() -> server.getUser("13800138000").getJSONArray("collections").isEmpty());
        waitUntil(() -> list.adapter.getCount() == 0);
    }
}
