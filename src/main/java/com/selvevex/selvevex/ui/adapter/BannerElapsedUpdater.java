/*
 * Executed on the UI thread by runOnUiThread; writes the elapsed-time string into the task
 * holder's tv_time view.
 */
package com.selvevex.selvevex.ui.adapter;

class BannerElapsedUpdater implements Runnable {

    final BannerElapsedTask task;
    final String time;

    BannerElapsedUpdater(BannerElapsedTask task, String time) {
        this.task = task;
        this.time = time;
    }

    @Override
    public void run() {
        task.holder.tv_time.setText(time);
    }
}
