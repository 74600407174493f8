/*
 * Starts the navigation display. It zooms the map to the configured navigation level and builds an
 * indoor location at the first navigation element's x, y and floor, with the activity's map id and
 * a zero timestamp. It then switches the map's location mode and passes that location to the
 * activity, so the route begins at its first element.
 */
package com.jalrovan.tdnavigationmodule.ui;

import com.jalrovan.hybridlocationservice.IndoorLocation;
import com.jalrovan.tdnavigationmodule.NavigationConfig;

class LocationStartTask implements Runnable {
  final TDNavigationActivity activity;

  LocationStartTask(TDNavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.tdMapView.zoomAt(NavigationConfig.navigationZoomLevel, null, null);
    activity.lastLocation = new IndoorLocation(
            activity.navigationElements.getFirst().getPosX(),
            activity.navigationElements.getFirst().getPosY(),
            activity.getMapIdFor(activity.navigationParam),
            activity.navigationElements.getFirst().getFloorId(),
            0L);
    activity.tdMapView.setLocationMode(146);
    activity.receiveLocation(activity.lastLocation);
  }
}
