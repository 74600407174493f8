package com.jalrovan.tdmap.map;

import android.animation.ValueAnimator;

class RotationAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final MapView view;

    RotationAnimatorListener(MapView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast means the animator must produce Float values; each frame's value becomes the
        // map's rotation.
        view.setRotationDegrees(((Float) animation.getAnimatedValue()).floatValue());
    }
}
