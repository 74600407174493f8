/*
 * Fires from a background Timer and hands off to the UI thread so the activity can toggle its hint
 * text there.
 */
package com.selvevex.selvevex.ui.voice;

import java.util.TimerTask;

class HintTimerTask extends TimerTask {
    final VoiceActivity activity;

    HintTimerTask(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new HintSwitchRunnable(this));
    }
}
