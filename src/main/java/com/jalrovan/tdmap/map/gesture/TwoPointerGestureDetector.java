/*
 * Adds two-pointer geometry to the base detector: each update takes the vector from pointer 0 to
 * pointer 1 in the kept baseline event and in the new event, for subclasses to compare, and it can
 * test whether either pointer lies within the edge slop of the screen border. currentEvent must
 * hold an event with at least two pointers before updateState is called.
 */
package com.jalrovan.tdmap.map.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoPointerGestureDetector extends BaseGestureDetector {
    /**
     * Scaled edge slop from ViewConfiguration, in pixels, fixed at construction.
     */
    private final float edgeSlop;
    private float anchorX;
    private float anchorY;
    private float maxX;
    private float maxY;
    protected float prevDeltaX;
    protected float prevDeltaY;
    protected float currDeltaX;
    protected float currDeltaY;

    public TwoPointerGestureDetector(Context context) {
        super(context);

        edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
    }

    /**
     * Adds pointer 0's raw X minus its view X to the chosen pointer's X; an index past the pointer
     * count returns 0.
     */
    protected static float getAdjustedX(MotionEvent event, int pointerIndex) {
        float adjst = event.getRawX() - event.getX();
        if (pointerIndex < event.getPointerCount()) {
            return adjst + event.getX(pointerIndex);
        }
        return 0f;
    }

    protected static float getAdjustedY(MotionEvent event, int pointerIndex) {
        float adjst = event.getRawY() - event.getY();
        if (pointerIndex < event.getPointerCount()) {
            return adjst + event.getY(pointerIndex);
        }
        return 0f;
    }

    @Override
    protected abstract void handleStartEvent(int actionCode, MotionEvent event);

    @Override
    protected abstract void handleInProgressEvent(int actionCode, MotionEvent event);

    @Override
    protected void updateState(MotionEvent event) {
        super.updateState(event);
        MotionEvent previous = currentEvent;

        // Completely reset anchor values
        anchorX = -1f;
        anchorY = -1f;

        // Delta between the first pointer and the second
        // at the PREVIOUS event (starting point):
        float px0 = previous.getX(0);
        float py0 = previous.getY(0);
        float px1 = previous.getX(1);
        float py1 = previous.getY(1);
        // Pointers at (100, 200) and (300, 200) give a span of (200, 0).
        prevDeltaX = px1 - px0;
        prevDeltaY = py1 - py0;

        // Delta between the first pointer and the second
        // at the CURRENT event (ending point):
        float cx0 = event.getX(0);
        float cy0 = event.getY(0);
        float cx1 = event.getX(1);
        float cy1 = event.getY(1);
        currDeltaX = cx1 - cx0;
        currDeltaY = cy1 - cy0;
    }

    protected boolean isNearEdge(MotionEvent event) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Bounds are recomputed from the current display size on every call, so a changed display
        // size is picked up.
        maxX = metrics.widthPixels - edgeSlop;
        maxY = metrics.heightPixels - edgeSlop;

        float edgeSlop = this.edgeSlop;
        float xMax = maxX;
        float yMax = maxY;

        float x0 = event.getRawX();
        float y0 = event.getRawY();
        // With only one pointer these come back as 0, which lies below a positive slop, so the
        // result is true.
        float x1 = getAdjustedX(event, 1);
        float y1 = getAdjustedY(event, 1);

        // With width 1080 and slop 24, xMax is 1056, so x 1060 counts as the right edge and x 20
        // as the left.
        boolean left0 = x0 < edgeSlop;
        boolean top0 = y0 < edgeSlop;
        boolean right0 = x0 > xMax;
        boolean bottom0 = y0 > yMax;

        boolean left1 = x1 < edgeSlop;
        boolean top1 = y1 < edgeSlop;
        boolean right1 = x1 > xMax;
        boolean bottom1 = y1 > yMax;

        boolean p0 = (left0 || top0 || right0 || bottom0);
        boolean p1 = (left1 || top1 || right1 || bottom1);
        if (p0 || p1) {
            return true;
        }

        return false;
    }
}
