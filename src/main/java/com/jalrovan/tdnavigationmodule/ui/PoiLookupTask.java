/*
 * A timer task that hops to the UI thread through runOnUiThread, because the timer thread may not
 * touch views. There it shows the item's name in a toast.
 */
package com.jalrovan.tdnavigationmodule.ui;

import com.jalrovan.tdnavigationmodule.bean.NamedRecord;

import java.util.TimerTask;

class PoiLookupTask extends TimerTask {
  final TDMapViewActivity activity;
  final NamedRecord item;
  
  PoiLookupTask(TDMapViewActivity activity, NamedRecord item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void run() {
    this.activity.runOnUiThread(new PoiUpdateRunnable(this));
  }
}
