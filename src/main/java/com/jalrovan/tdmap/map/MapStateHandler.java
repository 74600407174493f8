/*
 * Maps message codes to view state changes on the handler's thread: 0 marks the SVG ready, 1 an
 * error and 2 loading; any other code is ignored.
 */
package com.jalrovan.tdmap.map;

import android.os.Handler;
import android.os.Message;

class MapStateHandler extends Handler {

    final MapView view;

    MapStateHandler(MapView mapView) {
        this.view = mapView;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                view.setMapState(MapView.MapState.EMapSvgReady);
                break;
            case 1:
                view.setMapState(MapView.MapState.EError);
                break;
            case 2:
                // notify loading map data
                view.setMapState(MapView.MapState.ELoadingMapSvg);
                break;
            default:
                break;
        }
    }
}
