package com.selvevex.selvevex.ui;

/**
 * Runs some seconds after the automatic unlock and reloads the reserved spaces, so the lock button
 * shows the new lock state.
 */
class DelayedLockTask implements Runnable {
    final ZTNavigationActivity activity;

    DelayedLockTask(ZTNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.parkService.queryReservedSpaceInfo(activity.unlockHandler);
    }
}
