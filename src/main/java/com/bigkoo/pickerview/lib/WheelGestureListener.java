/*
 * Turns the finger's movements on a WheelView into scrolling: a drag moves the wheel, a fling
 * throws it, a tap scrolls to the tapped item. A touch stops any running scroll.
 */
package com.bigkoo.pickerview.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheelView;

    WheelGestureListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        wheelView.scroller.forceFinished(true);
        wheelView.settling = false;
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        wheelView.scrollByOffset(distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.fling(velocityY);
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float dy = e.getY() - wheelView.getHeight() / 2f;
        wheelView.scrollToItem(Math.round((wheelView.offset + dy) / wheelView.itemHeight()));
        return true;
    }
}
