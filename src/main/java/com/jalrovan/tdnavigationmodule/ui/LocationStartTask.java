package com.jalrovan.tdnavigationmodule.ui;

import com.jalrovan.hybridlocationservice.HybridLocation;
import com.jalrovan.tdnavigationmodule.NavigationConfig;

class LocationStartTask implements Runnable {
  final TDNavigationActivity activity;

  LocationStartTask(TDNavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.tdMapView.setZoomLevel(NavigationConfig.navigationZoomLevel);
    activity.lastLocation = new HybridLocation(
            activity.navigationElements.getStartPoint().getX(),
            activity.navigationElements.getStartPoint().getY(),
            activity.getMapIdFor(activity.navigationParam),
            activity.navigationElements.getStartPoint().getFloor(),
            0L);
    activity.tdMapView.setLocationMode(146);
    activity.receiveLocation(activity.lastLocation);
  }
}
