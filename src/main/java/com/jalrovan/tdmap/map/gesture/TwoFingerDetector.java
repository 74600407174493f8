/*
 * Turns multi-touch events into two-finger callbacks on a viewport listener, using the first two
 * pointers' coordinates. A second pointer going down calls onBoundsChanged and starts the gesture,
 * moves then call onPan, and a pointer lifting calls onRotate and ends it; dropping below two
 * pointers while active calls onReset. Everything is skipped when the reflection check at
 * construction does not find the multi-touch methods on MotionEvent.
 */
package com.jalrovan.tdmap.map.gesture;

import android.view.MotionEvent;

import com.jalrovan.tdmap.cache.Logger;
import com.jalrovan.tdmap.map.callback.ViewportListener;

import java.lang.reflect.Method;

/**
 * Inspector for multitouch events.
 */
public class TwoFingerDetector {
    private static final String TAG = TwoFingerDetector.class.getSimpleName();
    private final ViewportListener listener;
    /**
     * True from a pointer-down with two or more pointers until a pointer-up or an event with fewer
     * than two pointers.
     */
    private boolean twoFingerActive = false;
    private boolean multiTouchSupported = false;

    public TwoFingerDetector(ViewportListener listener) {
        this.listener = listener;
        checkMultiTouchSupport();
    }

    private void checkMultiTouchSupport() {
        // checks via reflection whether MotionEvent provides the multi-touch methods
        try {
            Method[] allMethods = MotionEvent.class.getMethods();
            int found = 0;
            for (int i = 0; i < allMethods.length; i++) {
                String name = allMethods[i].getName();
                Class[] argsClz = allMethods[i].getParameterTypes();
                if (name.equals("getPointerCount")) {
                    found++;
                } else if (name.equals("getPointerId")
                    && argsClz.length == 1
                    && argsClz[0] == int.class) {
                    found++;
                } else if (name.equals("getX")
                    && argsClz.length == 1
                    && argsClz[0] == int.class) {
                    found++;
                } else if (name.equals("getY")
                    && argsClz.length == 1
                    && argsClz[0] == int.class) {
                    found++;
                }
            }
            // Exactly four matches are needed: getPointerCount plus the int-index getPointerId,
            // getX and getY.
            multiTouchSupported = found == 4;
        } catch (Exception ignore) {
            multiTouchSupported = false;
        }
    }

    public boolean isTwoFingerActive() {
        return twoFingerActive;
    }

    public boolean isMultiTouchSupported() {
        return multiTouchSupported;
    }

    /**
     * Returns false when unsupported, when fewer than two pointers arrive with no active gesture,
     * or when reading or a callback throws; otherwise true.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (!isMultiTouchSupported()) {
            return handled;
        }

        try {
            int pointerCount = event.getPointerCount();
            if (pointerCount < 2) {
                if (twoFingerActive) {
                    listener.onReset();
                    twoFingerActive = false;
                    handled = true;
                }
                return handled;
            }

            int action = event.getAction() & MotionEvent.ACTION_MASK;
            float x0 = event.getX(0);
            float x1 = event.getX(1);
            float y0 = event.getY(0);
            float y1 = event.getY(1);

            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    listener.onBoundsChanged(x0, y0, x1, y1);
                    twoFingerActive = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (twoFingerActive) {
                        listener.onPan(x0, y0, x1, y1);
                    }
                    break;
                // A pointer-up event still counts the lifting pointer, so lifting the second
                // finger arrives here with two pointers; with three fingers down, lifting one also
                // ends the gesture, and later moves do not call onPan until another pointer goes
                // down.
                case MotionEvent.ACTION_POINTER_UP:
                    if (twoFingerActive) {
                        listener.onRotate(x0, y0, x1, y1);
                        twoFingerActive = false;
                    }
                    break;
                default:
                    break;
            }

            // Other actions, including moves while inactive, still count as handled.
            handled = true;
        } catch (Exception ignore) {
            Logger.error(TAG, "onTouchEvent", ignore);
        }
        return handled;
    }
}
