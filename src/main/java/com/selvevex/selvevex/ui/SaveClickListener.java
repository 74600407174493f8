/*
 * Debounced click listener of the config save button; calls ConfigActivity.savaAction().
 */
package com.selvevex.selvevex.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Extending DebouncingOnClickListener means doClick runs instead of onClick, and a repeat tap
 * inside the debounce window is dropped, so one tap triggers one save.
 */
class SaveClickListener extends DebouncingOnClickListener {

    final ConfigActivity_ViewBinding binding;

    final ConfigActivity activity;

    SaveClickListener(ConfigActivity_ViewBinding binding, ConfigActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.savaAction();
    }
}
