/*
 * Runnable that finishes the navigation activity when run, so the close can be posted and run
 * later.
 */
package com.jalrovan.tdnavigationmodule.ui;

class FinishActivityTask implements Runnable {
    final TDNavigationActivity activity;

    FinishActivityTask(TDNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
