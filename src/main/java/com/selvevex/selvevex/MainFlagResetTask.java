/*
 * TimerTask that clears the static MainActivity.exitPressed flag when it fires; the stored
 * activity reference is not used.
 */
package com.selvevex.selvevex;

import java.util.TimerTask;

class MainFlagResetTask extends TimerTask {

    final MainActivity mainActivity;

    MainFlagResetTask(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void run() {
        MainActivity.exitPressed = false;
    }
}
