/*
 * Eases the view's rotationTarget toward rotationTargetRate while headingLocked is set, and
 * reschedules itself every 20 ms through rotateHandler. Once the lock clears, the next run ends
 * the cycle.
 */
package com.jalrovan.tdmap.map;

import android.view.animation.AccelerateInterpolator;

class MapRotationTask implements Runnable {

    final MapView view;

    MapRotationTask(MapView mapView) {
        view = mapView;
    }

    @Override
    public void run() {
        if (view.interpolator == null) view.interpolator = new AccelerateInterpolator();
        if (view.headingLocked) {
            if (view.rotationTarget != view.rotationTargetRate) {
                double r = view.rotationTargetRate;
                // Moves the target by a full turn so the difference lies within ±180 and the turn
                // goes the short way.
                if ((r - view.rotationTarget) > 180)
                    r -= 360;
                else if ((r - view.rotationTarget) < -180)
                    r += 360;
                double diff = r - view.rotationTarget;
                if (Math.abs(diff) > 5) {
                    if (diff > 0) diff = 5;
                    else diff = -5;
                }
                // The step is the difference capped at ±5, times AccelerateInterpolator's t² (0.16
                // when more than 5 degrees away, else 0.09), so a 20-degree gap moves 0.8 degrees
                // per run.
                view.rotationTarget = view.normalizeDegrees(view.rotationTarget + view.interpolator.getInterpolation(Math.abs(r - view.rotationTarget) > 5 ? 0.4f : 0.3f) * diff);
                view.headingBase = (float) view.rotationTarget + view.headingOffset;
            }
            view.rotateHandler.postDelayed(view.rotateTask, 20L);
        }
    }
}
