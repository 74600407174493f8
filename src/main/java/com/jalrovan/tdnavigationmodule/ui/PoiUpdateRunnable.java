/*
 * Runs on the UI thread for a PoiLookupTask and shows a toast with the display name of that task's
 * item.
 */
package com.jalrovan.tdnavigationmodule.ui;

class PoiUpdateRunnable implements Runnable {
  final PoiLookupTask task;
  
  PoiUpdateRunnable(PoiLookupTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    this.task.activity.showToast(this.task.item.getInfo().getDisplayName());
  }
}
