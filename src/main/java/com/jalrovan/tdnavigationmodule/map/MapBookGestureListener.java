/*
 * Turns gestures on the map-book screen into calls on the MapBookActivity it was given. Any scroll
 * sets locate mode 112. A single tap at positive coordinates also sets that mode, clears marks and
 * POI focus, and looks up the POI under the finger. Only when the default zoom is 97 does the tap
 * then either pass that POI to onAreaSelected or change the panels. Flings are not consumed, and
 * long presses do nothing.
 */
package com.jalrovan.tdnavigationmodule.map;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selvevex.selvevex.ui.book.MapBookActivity;
import com.jalrovan.tdmap.bean.Poi2;

/**
 * MapBookActivity单击回调函数
 */
public class MapBookGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Supplies the map view, default zoom and panel state that every decision here reads; it is
     * assigned only in the constructor.
     */
    private MapBookActivity activity;
    public MapBookGestureListener(MapBookActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY) {
        // Set on every scroll, before the base handling whose return value is passed straight
        // through.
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

        // A tap whose rounded x or y is 0 or less returns false and changes nothing; for example,
        // x = 0.4 rounds to 0.
        if (x > 0 && y > 0) {
            activity.setLocateMode(112);
            activity.getTdMapView().clearMarks();
            activity.getTdMapView().setPoiFocus(Poi2.PoiType.none);
            Poi2 poi = activity.getTdMapView().getPoiAt(new Point(x, y));

            // With any other default zoom the tap still clears marks and focus and returns true,
            // but nothing is selected.
            if (activity.getDefaultZoom() == 97) {
                // A POI counts as chosen only if its type is neither EEnd nor none and its display
                // name is neither 店铺 nor 停车位; anything else goes to the panel branch.
                if (poi != null && poi.getType() != Poi2.PoiType.EEnd&& poi.getType() != Poi2.PoiType.none
                        && !poi.getDisplayName().equals("店铺")&&!poi.getDisplayName().equals("停车位")) {
                    activity.onAreaSelected(poi);
                } else { //未选中poi
                    // Panel states 0 and 1 both toggle the floor panel, state 2 resets the POI
                    // layout, and any other value does nothing.
                    switch (activity.getPanelState()){
                        case 0:
                        case 1:
                            activity.toggleFloorPanel();//切换楼层显示
                            break;
                        case 2:
                            activity.resetPoiLayout();
                            break;
                    }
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
