/*
 * Plays a fling as up to 31 map moves 25 ms apart, each shrunk along a decelerating curve; it ends
 * early when the handler is finished or the map view rejects a move.
 */
package com.jalrovan.tdmap.map;

import android.view.animation.DecelerateInterpolator;

class FlingRunnable implements Runnable {

    final MapView.AnimationController mapView;
    private final float velocityX;
    private final float velocityY;

    FlingRunnable(MapView.AnimationController handler, float velocityX, float velocityY) {
        this.mapView = handler;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
    }
    
    public void run() {
        float durationTime = 800.0f;
        float timeInterval = 25.0f;
        // Step size at full speed: a velocityX of 2000 gives 2000 * 25 / 1000 = 50 per step.
        float distanceX = velocityX * timeInterval / 1000.0f;
        float distanceY = velocityY * timeInterval / 1000.0f;
        DecelerateInterpolator interpolator = new DecelerateInterpolator();
        
        try {
            do {
                if (mapView.interrupted)
                    break;
                
                durationTime -= timeInterval;
                if (durationTime <= 0)
                    break;
                
                // The remaining fraction falls from 775/800 to 25/800, which the curve maps to
                // about 1.0 and 0.06, so steps shrink toward zero; the minus sign moves the map
                // against the velocity.
                float interpolation = -1.0f * interpolator.getInterpolation(
                        durationTime / 800.0f);
                
                if (!mapView.mapView.moveMap(distanceX * interpolation,
                        distanceY * interpolation)) {
                    break;
                }

                Thread.sleep((long) timeInterval);
            } while (true);
            
        } catch (Exception e) {
            // An interrupted sleep or any other failure ends the fling and marks the handler
            // finished.
            mapView.interrupted = true;
        }
    }
}
