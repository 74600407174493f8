/*
 * UI-thread half of the timer update. It turns location following on, passes the last location to
 * the activity again, and animates the map so it centres on that location's coordinates.
 */
package com.jalrovan.tdnavigationmodule.ui;

class LocationUpdateTask implements Runnable {
    final LocationTimerTask task;

    LocationUpdateTask(LocationTimerTask locationTimerTask) {
        this.task = locationTimerTask;
    }

    @Override
    public void run() {
        this.task.activity.followLocation = true;
        this.task.activity.receiveLocation(this.task.activity.lastLocation);
        this.task.activity.tdMapView.animatePanTo(this.task.activity.lastLocation.getX(), this.task.activity.lastLocation.getY());
    }
}
