/*
 * Runs on the UI thread and flips the hint text through the owning task's activity.
 */
package com.selvevex.selvevex.ui.voice;

class HintSwitchRunnable implements Runnable {
    final HintTimerTask timerTask;

    HintSwitchRunnable(HintTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.activity.toggleHint();
    }
}
