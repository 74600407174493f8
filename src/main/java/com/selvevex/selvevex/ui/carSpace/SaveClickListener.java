/*
 * Save-button relay: after the ButterKnife debouncing base filters rapid repeat presses, each
 * press reaches AddCarSpaceActivity.onClick along with the pressed view.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SaveClickListener extends DebouncingOnClickListener {
    final AddCarSpaceActivity_ViewBinding binding;
    final AddCarSpaceActivity activity;

    SaveClickListener(AddCarSpaceActivity_ViewBinding binding, AddCarSpaceActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this. activity.onClick(view);
    }
}
