/*
 * Runs on the UI thread and writes the task's label and the formatted time, on two lines, into the
 * task's holder's tv_time.
 */
package com.selvevex.selvevex.ui.adapter;

class CountdownUiUpdater implements Runnable {
    final HomeBannerCountdownTask task;
    final String text;

    CountdownUiUpdater(HomeBannerCountdownTask task, String text) {
        this.task = task;
        this.text = text;
    }

    @Override
    public void run() {
        task.holder.tv_time.setText(task.label + "\n" + text);
    }
}
