/*
 * Applies a chosen search result (POI) to the map screen: it highlights the POI, pans the map to
 * it and switches the panel controls to the POI-selected layout. It is a Runnable, so the caller
 * decides when it runs, and it changes the activity's views directly.
 */
package com.selvevex.selvevex.ui.book;

import android.view.View;

import com.jalrovan.tdmap.bean.Poi2;

class MapBookPoiSelectRunnable implements Runnable {
    final MapBookActivity activity;
    final Poi2 poi;

    MapBookPoiSelectRunnable(MapBookActivity activity, Poi2 poi) {
        this.activity = activity;
        this.poi = poi;
    }

    @Override
    public void run() {
        // Merchant and parking POIs can be focused by id. Any other type is highlighted by a
        // simulated click at its navigation point, turned into screen coordinates.
        if (poi.getType() == Poi2.PoiType.merchant || poi.getType() == Poi2.PoiType.parking) {
            activity.tdMapView.setPoiFocusById(poi.getId());
        } else {
            activity.tdMapView.setClickPoiOnScreen(activity.tdMapView.toScreenPoint(poi.getNavPoint()));
        }
        // The map centres on the POI's navigation point whichever way it was highlighted.
        activity.tdMapView.animatePanTo(poi.getNavPoint().xCoord, poi.getNavPoint().yCoord);
        activity.panelState = 2;
        // The choose-POI panel is shown only when the activity finds a park space under the POI's
        // display name.
        if (activity.findParkSpace(poi.getDisplayName())) {
            activity.poiChooseLayout.setVisibility(View.VISIBLE);
        } else {
            activity.poiChooseLayout.setVisibility(View.GONE);
        }
        // Zoom and floor controls are shown and the search button is hidden while a POI is
        // selected.
        activity.zoomLayout.setVisibility(View.VISIBLE);
        activity.floorChooseView.setVisibility(View.VISIBLE);
        activity.searchBarBtn.setVisibility(View.GONE);
    }
}
