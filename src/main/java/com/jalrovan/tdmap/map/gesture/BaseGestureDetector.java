/*
 * Base for touch-gesture detectors: onTouchEvent sends each masked action to the start handler
 * until a subclass sets inProgress, then to the in-progress handler. Subclasses call updateState
 * to keep a copy of the event and recompute the focus point, pressures and time delta, and
 * resetState to release the copies and return to the start phase.
 */
package com.jalrovan.tdmap.map.gesture;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseGestureDetector {
    protected final Context context;
    protected boolean inProgress;
    protected MotionEvent previousEvent;
    protected MotionEvent currentEvent;
    protected float currentPressure;
    protected float previousPressure;
    protected long timeDelta;
    protected float focusX;
    protected float focusY;
    
    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    public boolean onTouchEvent(MotionEvent event) {
        final int actionCode = event.getAction() & MotionEvent.ACTION_MASK;
        
        if (!inProgress) {
            handleStartEvent(actionCode, event);
        } else {
            handleInProgressEvent(actionCode, event);
        }
        
        // Every event is reported as consumed, whatever the phase or action.
        return true;
    }

    protected abstract void handleStartEvent(int actionCode, MotionEvent event);

    protected abstract void handleInProgressEvent(
            int actionCode, MotionEvent event);

    protected void updateState(MotionEvent event) {
        float sumX = 0;
        float sumY = 0;
        int devider;
        int skipIndex = -1;
        MotionEvent lastEvent = previousEvent;
        
        if (previousEvent != null) {
            previousEvent = null;
        }
        
        // A copy is kept because the framework reuses the MotionEvent it passes in.
        previousEvent = MotionEvent.obtain(event);
        final boolean pointerLeft = event.getActionMasked() == 
                MotionEvent.ACTION_POINTER_UP;
        
        if (pointerLeft) {
            skipIndex = event.getActionIndex();
        }
        devider = event.getPointerCount();
        if (skipIndex != -1) {
            devider--;
        }
        
        for (int i = 0, count = event.getPointerCount(); i < count; i++) {
            if (skipIndex == i) {
                continue;
            }
            sumX += event.getX(i);
            sumY += event.getY(i);
        }
        // Focus is the mean of the counted pointers: x 100 and 300 give 200, and on ACTION_POINTER_UP
        // with index 1 lifting only 100 counts. A final ACTION_UP is not skipped, so its lone
        // pointer still counts.
        focusX = sumX / devider;
        focusY = sumY / devider;

        if (lastEvent != null) {
            previousPressure = lastEvent.getPressure(lastEvent.getActionIndex());
            
            timeDelta = event.getEventTime() - lastEvent.getEventTime();
            currentPressure = event.getPressure(event.getActionIndex());
            lastEvent.recycle();
        }
    }

    /**
     * Recycles both kept events, so they must not be read afterwards, and returns dispatch to the
     * start handler.
     */
    protected void resetState() {
        if (currentEvent != null) {
            currentEvent.recycle();
            currentEvent = null;
        }
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        inProgress = false;
    }
}
