/*
 * Timer job showing how long has passed since startTime on a HomeBannerAdapter row: each run
 * formats the elapsed milliseconds as days, hours and minutes and posts the string through
 * BannerElapsedUpdater.
 */
package com.selvevex.selvevex.ui.adapter;

import java.util.TimerTask;

import com.selvevex.selvevex.common.support.TimeFormatUtils;

class BannerElapsedTask extends TimerTask {

    final HomeBannerAdapter adapter;
    final long startTime;
    final HomeBannerAdapter.ViewHolder holder;

    BannerElapsedTask(HomeBannerAdapter adapter, long startTime, HomeBannerAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.startTime = startTime;
        this.holder = holder;
    }

    @Override
    public void run() {
        String time = TimeFormatUtils.formatDaysHoursMinutes(System.currentTimeMillis() - startTime);
        adapter.activity.runOnUiThread(new BannerElapsedUpdater(this, time));
    }
}
