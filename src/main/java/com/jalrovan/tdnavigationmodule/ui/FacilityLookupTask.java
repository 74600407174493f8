/*
 * Runs as a timer task that asks the map view to focus a POI of the item's facility type. If no
 * POI of that type gets focus, it shows a failure alert. Otherwise it zooms in by 1.4.
 */
package com.jalrovan.tdnavigationmodule.ui;

import com.selvevex.selvevex.R;
import com.jalrovan.tdnavigationmodule.bean.UtilityService;

import java.util.TimerTask;

class FacilityLookupTask extends TimerTask {
  final TDMapViewActivity activity;
  final UtilityService item;
  
  FacilityLookupTask(TDMapViewActivity activity, UtilityService item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void run() {
    // When setPoiFocus returns false, the zoom step is skipped and the user gets the alert
    // instead.
    if(!this.activity.tdMapView.setPoiFocus(this.item.getType())) {
      this.activity.showAlert(R.mipmap.ic_alert_fail, this.activity.getString(R.string.find_facility_error), true);
      return;
    }

    this.activity.tdMapView.zoomAt(1.4F, null, null);
  }
}
