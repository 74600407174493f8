package com.jalrovan.tdnavigationmodule.ui;

import android.animation.ObjectAnimator;

import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdmap.util.ScreenUtils;

class PoiFocusRunnable implements Runnable {
  final TDMapViewActivity activity;
  final Poi2 poi;
  
  PoiFocusRunnable(TDMapViewActivity activity, Poi2 poi) {
    this.activity = activity;
    this.poi = poi;
  }

  @Override
  public void run() {
    if(this.poi.getType() == Poi2.PoiType.merchant || this.poi.getType() == Poi2.PoiType.parking) {
      this.activity.tdMapView.setPoiFocusById(this.poi.getId());
    }
    else {
      this.activity.tdMapView.setClickPoiOnScreen(this.activity.tdMapView.toScreenPoint(this.poi.getNavPoint()));
    }

    this.activity.tdMapView.addMark("" + this.activity.tdMapView.getCurFloor().getFloorId(), this.poi.getBounds().centerX(), this.poi.getBounds().centerY());
    this.activity.tdMapView.animatePanTo(this.poi.getNavPoint().xCoord, this.poi.getNavPoint().yCoord);
    this.activity.layoutMode = 2;
    this.activity.pendingPoint = this.poi;
    this.activity.poiName.setText(this.poi.getDisplayName());
    this.activity.poiFloorName.setText(this.activity.floorChooseView.getFloorName(Integer.parseInt(this.poi.getFloorId())));
    this.activity.poiChooseLayout.setVisibility(0);
    // Slide the POI panel up from below the visible area
    ObjectAnimator panelAnimator = ObjectAnimator.ofFloat(this.activity.poiChooseLayout, "translationY", new float[]{this.activity.getPanelOffset(ScreenUtils.getScreenHeight(this.activity.getBaseContext()) * 0.29985008F), 0});
    panelAnimator.setDuration(200);
    panelAnimator.start();
    this.activity.zoomLayout.setVisibility(0);
    this.activity.floorChooseView.setVisibility(0);
    this.activity.searchBarBtn.setVisibility(0);
    ObjectAnimator locateAnimator = ObjectAnimator.ofFloat(this.activity.locateLayout, "translationY", new float[]{this.activity.getPanelOffset(ScreenUtils.getScreenHeight(this.activity.getBaseContext()) * 0.29985008F), 0});
    locateAnimator.setDuration(0);
    locateAnimator.start();
  }
}
