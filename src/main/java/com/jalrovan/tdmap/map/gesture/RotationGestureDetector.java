/*
 * Rotation detector on two pointers: when a second pointer goes down it snapshots the event and
 * asks the listener to begin, unless a pointer is near a screen edge, in which case the start
 * waits for a move away from the edge. While in progress, moves report rotation, and a lifting
 * pointer or a cancel ends it.
 */
package com.jalrovan.tdmap.map.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class RotationGestureDetector extends TwoPointerGestureDetector {
    private final OnRotationListener listener;
    /**
     * True while the start is held back because a pointer lies near the edge; onRotationBegin is
     * only called once it turns false.
     */
    private boolean inRotation;

    public RotationGestureDetector(Context context, OnRotationListener listener) {
        super(context);
        this.listener = listener;
    }

    protected void handleStartEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_MOVE:
                if (inRotation) {
                    inRotation = isNearEdge(event);
                    if (!inRotation) {
                        inProgress = listener.onRotationBegin(this);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                resetState();
                currentEvent = MotionEvent.obtain(event);
                // currentEvent must be set before updateState, which reads its two pointers as the
                // starting span.
                timeDelta = 0;
                updateState(event);
                inRotation = isNearEdge(event);
                if (!inRotation) {
                    inProgress = listener.onRotationBegin(this);
                }
                break;
            // Both branches just leave, so a pointer lifting before the gesture starts has no
            // effect.
            case MotionEvent.ACTION_POINTER_UP:
                if (inRotation) {
                    break;
                }
            default:
                break;
        }
    }

    protected void handleInProgressEvent(int actionCode, MotionEvent event) {
        switch (actionCode) {
            case MotionEvent.ACTION_CANCEL:
                if (!inRotation) {
                    listener.onRotationEnd(this);
                }
                resetState();
                break;
            case MotionEvent.ACTION_MOVE:
                updateState(event);
                // Moves are skipped when pressure falls sharply: 0.5 after 0.6 gives 0.83 and
                // passes, 0.3 after 0.6 gives 0.5 and is dropped.
                if (currentPressure / previousPressure > 0.67f) {
                    // The baseline only moves to this event when the listener accepts the step, so
                    // a listener returning false gets the angle since the gesture began.
                    if (listener.onRotate(this)) {
                        currentEvent.recycle();
                        currentEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                updateState(event);
                if (!inRotation) {
                    listener.onRotationEnd(this);
                }
                resetState();
                break;
            default:
                break;
        }
    }

    protected void resetState() {
        super.resetState();
        inRotation = false;
    }

    /**
     * Degrees from the baseline span to the current span: (100, 0) turning to (0, 100) gives 0 -
     * 90 = -90. The result is not wrapped, so crossing the ±180 line can give values near ±360.
     */
    public float getRotationAngle() {
        return (float) ((Math.atan2(prevDeltaY, prevDeltaX)
            - Math.atan2(currDeltaY, currDeltaX))
            * 180.0 / Math.PI);
    }

    public interface OnRotationListener {
        boolean onRotate(RotationGestureDetector detector);

        boolean onRotationBegin(RotationGestureDetector detector);

        void onRotationEnd(RotationGestureDetector detector);
    }

    public static class SimpleRotationListener implements OnRotationListener {
        @Override
        public boolean onRotate(RotationGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onRotationBegin(RotationGestureDetector detector) {
            return true;
        }

        @Override
        public void onRotationEnd(RotationGestureDetector detector) {
        }
    }
}
