/*
 * Pans the activity's map view, with animation, to the x and y coordinates of the vertex carried
 * by the given VexDistance.
 */
package com.jalrovan.tdnavigationmodule.ui;

import com.jalrovan.tdmap.bean.VexDistance;

class LocateRunnable implements Runnable {
  final TDMapViewActivity activity;
  final VexDistance vexDistance;
  
  LocateRunnable(TDMapViewActivity activity, VexDistance vexDistance) {
    this.activity = activity;
    this.vexDistance = vexDistance;
  }

  @Override
  public void run() {
    this.activity.tdMapView.animatePanTo(this.vexDistance.getVertex().xCoord, this.vexDistance.getVertex().yCoord);
  }
}
