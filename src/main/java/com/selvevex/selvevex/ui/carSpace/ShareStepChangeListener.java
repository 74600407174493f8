/*
 * Reacts to taps on CarSpaceShareActivity's stepper indicator by logging the current and tapped
 * step, then moving the pager.
 */
package com.selvevex.selvevex.ui.carSpace;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.common.view.StepperIndicator;

class ShareStepChangeListener implements StepperIndicator.StepListener {
    final CarSpaceShareActivity activity;

    ShareStepChangeListener(CarSpaceShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStepSelected(int step) {
        AppLogger.logInfo(activity.indicator.getCurrentStep() + "--" + step);
        // Only earlier steps can be reached: tapping the current or a later step leaves the pager
        // where it is.
        if (step < activity.indicator.getCurrentStep()) {
            activity.viewPager.setCurrentItem(step, true);
        }
    }
}
