/*
 * Timer task that hands the location update to the UI thread, because timer tasks run on the
 * timer's own background thread.
 */
package com.jalrovan.tdnavigationmodule.ui;

import java.util.TimerTask;

class LocationTimerTask extends TimerTask {
  final TDNavigationActivity activity;

  LocationTimerTask(TDNavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.runOnUiThread(new LocationUpdateTask(this));
  }
}
