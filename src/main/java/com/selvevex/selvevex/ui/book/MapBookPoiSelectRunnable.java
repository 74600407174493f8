package com.selvevex.selvevex.ui.book;

import android.view.View;

class MapBookPoiSelectRunnable implements Runnable {
    final MapBookActivity activity;
    final com.jalrovan.tdmap.bean.i poi;

    MapBookPoiSelectRunnable(MapBookActivity activity, com.jalrovan.tdmap.bean.i poi) {
        this.activity = activity;
        this.poi = poi;
    }

    @Override
    public void run() {
        if (poi.o() == com.jalrovan.tdmap.bean.i.a.merchant || poi.o() == com.jalrovan.tdmap.bean.i.a.parking) {
            activity.tdMapView.setPoiFocusById(poi.l());
        } else {
            activity.tdMapView.setClickPoiOnScreen(activity.tdMapView.a(poi.k()));
        }
        activity.tdMapView.b(poi.k().a, poi.k().b);
        activity.panelState = 2;
        if (activity.isPoiChoosable(poi.n())) {
            activity.poiChooseLayout.setVisibility(View.VISIBLE);
        } else {
            activity.poiChooseLayout.setVisibility(View.GONE);
        }
        activity.zoomLayout.setVisibility(View.VISIBLE);
        activity.floorChooseView.setVisibility(View.VISIBLE);
        activity.searchBarBtn.setVisibility(View.GONE);
    }
}
