/*
 * Posted one second after the voice button is pressed, and marks that the press lasted long enough
 * to count.
 */
package com.selvevex.selvevex.ui.voice;

class PressDelayTask implements Runnable {
    PressDelayTask(VoiceTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    final VoiceTouchListener touchListener;

    @Override
    public void run() {
        touchListener.activity.delayPassed = true;
    }
}
