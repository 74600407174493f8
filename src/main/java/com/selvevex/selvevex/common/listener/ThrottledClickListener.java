/*
 * Click listener that drops clicks on a view arriving within intervalMillis of that view's
 * previous click and passes the rest to onThrottledClick. Times are kept per view in a weak map,
 * so views can still be garbage collected.
 */
package com.selvevex.selvevex.common.listener;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ThrottledClickListener implements View.OnClickListener {
    private final long intervalMillis;
    private Map<View, Long> lastClickTimes;

    public ThrottledClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        this.lastClickTimes = new WeakHashMap();
    }

    public void onClick(View v) {
        Long lastClickTime = (Long) this.lastClickTimes.get(v);
        long now = SystemClock.uptimeMillis();
        this.lastClickTimes.put(v, Long.valueOf(now));
        // Every click, dropped or not, refreshes the stored time, so steady tapping stays blocked:
        // with 500 ms, taps at 0, 300 and 700 fire only the first, since 700 is compared with 300.
        if (lastClickTime == null || Math.abs(now - lastClickTime.longValue()) > this.intervalMillis) {
            this.onThrottledClick(v);
        }

    }

    public abstract void onThrottledClick(View view);
}
