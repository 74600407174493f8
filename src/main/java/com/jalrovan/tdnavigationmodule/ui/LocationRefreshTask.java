/*
 * Runnable that feeds the activity's last known location back into its location handling, and only
 * afterwards clears the navigation-finished flag.
 */
package com.jalrovan.tdnavigationmodule.ui;

class LocationRefreshTask implements Runnable {
  final TDNavigationActivity activity;

  LocationRefreshTask(TDNavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.receiveLocation(activity.lastLocation);
    activity.navigationFinished = false;
  }
}
