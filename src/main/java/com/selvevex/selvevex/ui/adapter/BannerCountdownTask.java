/*
 * Timer job counting down to endTime for a HomeBannerAdapter row; each run posts the
 * minutes:seconds text for the time left through BannerCountdownUpdater.
 */
package com.selvevex.selvevex.ui.adapter;

import java.util.TimerTask;

import com.selvevex.selvevex.common.support.TimeFormatUtils;

class BannerCountdownTask extends TimerTask {

    final HomeBannerAdapter adapter;
    final long endTime;
    final HomeBannerAdapter.ViewHolder holder;

    BannerCountdownTask(HomeBannerAdapter adapter, long endTime, HomeBannerAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.endTime = endTime;
        this.holder = holder;
    }

    @Override
    public void run() {
        String time = TimeFormatUtils.formatMinutesSeconds(endTime - System.currentTimeMillis());
        // At 00:00 the pager list is refreshed, yet this tick's text is still posted afterwards.
        if (time.equals("00:00")) {
            adapter.pager.refreshList();
        }
        adapter.activity.runOnUiThread(new BannerCountdownUpdater(this, time));
    }
}
