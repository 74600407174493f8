/*
 * Waits for the dismiss animation to end, then posts a DismissRunnable to the activity content
 * view, so the container is removed on a later UI message rather than inside the animation
 * callback.
 */
package com.bigkoo.pickerview.view;

import android.view.animation.Animation;

class PickerAnimationListener implements Animation.AnimationListener {
    final BasePickerView pickerView;

    PickerAnimationListener(BasePickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        pickerView.activityContent.post(new DismissRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
