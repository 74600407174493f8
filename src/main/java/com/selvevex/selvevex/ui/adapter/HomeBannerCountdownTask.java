/*
 * Timer task that shows the time since startTime. On each run it formats the current time minus
 * startTime, both in epoch milliseconds, as hours and minutes. It then posts a CountdownUiUpdater
 * to the activity's UI thread, since it runs on the timer's thread and must not touch views
 * itself.
 */
package com.selvevex.selvevex.ui.adapter;

import com.selvevex.selvevex.common.support.TimeFormatUtils;

import java.util.TimerTask;

class HomeBannerCountdownTask extends TimerTask {
    final HomeBannerAdapter1 adapter;
    final long startTime;
    final HomeBannerAdapter1.ViewHolder holder;
    final String label;

    HomeBannerCountdownTask(HomeBannerAdapter1 adapter, long startTime, HomeBannerAdapter1.ViewHolder holder, String label) {
        this.adapter = adapter;
        this.startTime = startTime;
        this.holder = holder;
        this.label = label;
    }

    @Override
    public void run() {
        final String time = TimeFormatUtils.formatHoursMinutes(System.currentTimeMillis() - startTime);
        adapter.activity.runOnUiThread(new CountdownUiUpdater(this, time));
    }
}
