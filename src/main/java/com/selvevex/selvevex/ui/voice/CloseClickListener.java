/*
 * Routes a debounced click on the close view to VoiceActivity.onViewClicked, which finishes the
 * activity, and keeps the binding alongside the activity.
 */
package com.selvevex.selvevex.ui.voice;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener extends DebouncingOnClickListener {
    CloseClickListener(VoiceActivity_ViewBinding binding, VoiceActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    final VoiceActivity_ViewBinding binding;
    final VoiceActivity activity;

    /**
     * Called by the debouncing base class rather than onClick, so rapid repeated taps do not each
     * trigger a finish.
     */
    @Override
    public void doClick(View view) {
        this.activity.onViewClicked();
    }
}
