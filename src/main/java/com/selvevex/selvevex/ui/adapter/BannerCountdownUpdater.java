/*
 * Runs on the UI thread via runOnUiThread, because a TimerTask's thread must not touch views;
 * writes the tick's text to tv_time1.
 */
package com.selvevex.selvevex.ui.adapter;

class BannerCountdownUpdater implements Runnable {

    final BannerCountdownTask task;
    final String time;

    BannerCountdownUpdater(BannerCountdownTask task, String time) {
        this.task = task;
        this.time = time;
    }

    @Override
    public void run() {
        task.holder.tv_time1.setText(time);
    }
}
