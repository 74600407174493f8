/*
 * Same countdown as BannerCountdownTask but for HomeBannerAdapter1 rows, posting each
 * minutes:seconds string through BannerCountdownUpdater1.
 */
package com.selvevex.selvevex.ui.adapter;

import java.util.TimerTask;

import com.selvevex.selvevex.common.support.TimeFormatUtils;

class BannerCountdownTask1 extends TimerTask {

    final HomeBannerAdapter1 adapter;
    final long endTime;
    final HomeBannerAdapter1.ViewHolder holder;

    BannerCountdownTask1(HomeBannerAdapter1 adapter, long endTime, HomeBannerAdapter1.ViewHolder holder) {
        this.adapter = adapter;
        this.endTime = endTime;
        this.holder = holder;
    }

    @Override
    public void run() {
        String time = TimeFormatUtils.formatMinutesSeconds(endTime - System.currentTimeMillis());
        // At 00:00 this variant calls pager.cancelRequests instead of refreshing the list; the
        // final text is still posted afterwards.
        if (time.equals("00:00")) {
            adapter.pager.cancelRequests();
        }
        adapter.activity.runOnUiThread(new BannerCountdownUpdater1(this, time));
    }
}
