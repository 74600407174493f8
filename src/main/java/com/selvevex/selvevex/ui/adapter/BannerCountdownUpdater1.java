/*
 * UI-thread half of BannerCountdownTask1: sets the captured countdown string on the task holder's
 * tv_time1.
 */
package com.selvevex.selvevex.ui.adapter;

class BannerCountdownUpdater1 implements Runnable {

    final BannerCountdownTask1 task;
    final String time;

    BannerCountdownUpdater1(BannerCountdownTask1 task, String time) {
        this.task = task;
        this.time = time;
    }

    @Override
    public void run() {
        task.holder.tv_time1.setText(time);
    }
}
