/*
 * Lets the navigation activity's map respond to gestures only by requesting a recenter. Scrolls
 * and flings both call scheduleRecenter, taps are reported as consumed without any action, and
 * long presses are ignored.
 */
package com.jalrovan.tdnavigationmodule.map;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalrovan.tdnavigationmodule.ui.TDNavigationActivity;

/**
 * TDNavigationActivity的单击回调函数
 */
public class TDNavigationGestureListener extends GestureDetector.SimpleOnGestureListener {

    private TDNavigationActivity activity;
    public TDNavigationGestureListener(TDNavigationActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY) {
        activity.scheduleRecenter();
        return super.onScroll(first, second, distanceX, distanceY);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float v, float v1) {
        // Returning false leaves the fling unconsumed once the recenter has been requested.
        activity.scheduleRecenter();
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }
}
