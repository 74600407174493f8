/*
 * On a confirmed single tap, finds the first step whose click rectangle contains the tap and sends
 * its index to every registered step-click listener. Nothing is sent when step clicks are disabled
 * or the tap misses every area.
 */
package com.selvevex.selvevex.common.view;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Iterator;

class StepperTapListener extends GestureDetector.SimpleOnGestureListener {

    final StepperIndicator indicator;

    StepperTapListener(StepperIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        // 找出点击位置所在的步骤
        int clickedStepNumber = -1;
        // When step clicks are disabled, the index stays -1 and no listener is called.
        if (indicator.isStepClickEnabled()) {
            for (int i = 0; i < indicator.stepClickAreas.size(); i++) {
                // If rectangles overlap, the lowest step index wins.
                if (((RectF) indicator.stepClickAreas.get(i)).contains(e.getX(), e.getY())) {
                    clickedStepNumber = i;
                    break;
                }
            }
        }

        if(clickedStepNumber != -1) {

            Iterator i = indicator.stepClickListeners.iterator();

            while (i.hasNext()) {
                StepperIndicator.OnStepClickListener stepClickListener = (StepperIndicator.OnStepClickListener) i.next();
                stepClickListener.onStepClicked(clickedStepNumber);
            }

        }

        // Returns the base SimpleOnGestureListener result, which is false, whether or not a step
        // was hit.
        return super.onSingleTapConfirmed(e);
    }
}
