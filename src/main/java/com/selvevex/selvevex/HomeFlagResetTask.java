/*
 * TimerTask that clears the static HomeActivity.exitPending flag when it fires; the stored
 * activity reference is not used.
 */
package com.selvevex.selvevex;

import java.util.TimerTask;

class HomeFlagResetTask extends TimerTask {

    final HomeActivity homeActivity;

    HomeFlagResetTask(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void run() {
        HomeActivity.exitPending = false;
    }
}
