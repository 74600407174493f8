/*
 * Checks that the offline maps screen's tab buttons move its pager and switch which page is
 * visible, that deleting a downloaded row shrinks that list, and that the download icon in a
 * downloading row toggles between the pause and download drawables with its bar at 100 and then 0.
 */
package com.selvevex.selvevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The offline city maps screen, its two tabs and the pause and delete toggles of its download lists. */
public class OfflineMapsJobTest extends ServerTestBase {

    /**
     * Idles first so pending layout passes run, then returns the attached child at that position,
     * which is the row on screen with its own listeners rather than a new view from the adapter.
     */
    private static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position);
    }

    @Test
    public void tabsSwitchListsAndRowsPauseAndDelete() {
        OfflineMapsActivity maps = Robolectric.buildActivity(OfflineMapsActivity.class).setup().get();
        maps.findViewById(R.id.rb_city).performClick();
        assertEquals(1, maps.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, maps.page2View.getVisibility());
        assertEquals(View.INVISIBLE, maps.page1View.getVisibility());
        maps.findViewById(R.id.rb_down).performClick();
        assertEquals(0, maps.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, maps.page1View.getVisibility());

        ListView downed = maps.findViewById(R.id.lv_downed);
        assertEquals("全国通用包", ((TextView) row(downed, 0).findViewById(R.id.tv_city)).getText().toString());
        // After the delete one row remains, and the former second row now sits at position 0.
        row(downed, 0).findViewById(R.id.tv_delete).performClick();
        assertEquals(1, downed.getAdapter().getCount());
        assertEquals("北京", ((TextView) row(downed, 0).findViewById(R.id.tv_city)).getText().toString());

        ListView downing = maps.findViewById(R.id.lv_downing);
        // The icon and bar are fetched once and reused for both taps, so the toggle must update
        // these same views rather than redraw the row.
        ImageView icon = row(downing, 0).findViewById(R.id.iv_icon);
        ProgressBar bar = row(downing, 0).findViewById(R.id.pb);
        icon.performClick();
        assertEquals(R.drawable.ic_button_download_pause, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(100, bar.getProgress());
        icon.performClick();
        assertEquals(R.drawable.ic_button_download_, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(0, bar.getProgress());
    }
}
