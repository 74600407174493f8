/*
 * Turns gestures on TDMapViewActivity's map into activity calls. Scrolling sets locate mode 112. A
 * tap at positive coordinates also sets that mode, clears marks and POI focus, finds the POI under
 * the finger, and then acts by map mode. In mode 97 a valid POI goes to onPoiChosen; otherwise the
 * layout is toggled or the search layout is hidden. In mode 100 only a valid POI is passed to
 * onPoiSelected. Flings are not consumed, and long presses do nothing.
 */
package com.jalrovan.tdnavigationmodule.map;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalrovan.tdmap.bean.Poi2;
import com.jalrovan.tdnavigationmodule.ui.TDMapViewActivity;

/**
 * TDMapViewActivity单击回调函数
 */
public class TDMapViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    private TDMapViewActivity activity;
    public TDMapViewGestureListener(TDMapViewActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY) {
        activity.setLocateMode(112);
        return super.onScroll(first, second, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float v, float v1) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Round to nearest int
        boolean retval = false;

        int x = Math.round(motionEvent.getX());
        int y = Math.round(motionEvent.getY());

        // A tap at positive coordinates returns true in every map mode, even when no POI is acted
        // on.
        if (x > 0 && y > 0) {
            activity.setLocateMode(112);
            activity.getMapView().clearMarks();
            activity.getMapView().setPoiFocus(Poi2.PoiType.none);
            Poi2 poi = activity.getMapView().getPoiAt(new Point(x, y));

            if (activity.getMapMode() == 97) {
                // Unlike the mode 100 branch, this one also rejects POIs named 店铺 or 停车位.
                if (poi != null && poi.getType() != Poi2.PoiType.EEnd&& poi.getType() != Poi2.PoiType.none
                        && !poi.getDisplayName().equals("店铺")&&!poi.getDisplayName().equals("停车位")) {
                    activity.onPoiChosen(poi);
                } else { //未选中poi
                    // Layout modes 0 and 1 toggle the layout, mode 2 hides the search layout, and
                    // any other value does nothing.
                    switch (activity.getLayoutMode()){
                        case 0:
                        case 1:
                            activity.toggleLayout();
                            break;
                        case 2:
                            activity.hideSearchLayout();
                            break;
                    }
                }
            }else if(activity.getMapMode() == 100){ //只处理点中的有效poi
                if(poi!=null&&poi.getType() != Poi2.PoiType.EEnd&& poi.getType() != Poi2.PoiType.none) {
                    activity.onPoiSelected(poi);
                }
            }
            retval = true;
        }

        return retval;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }
}
