/*
 * Sends a debounced click to ChangePWDActivity.onViewClicked with the clicked view, so one
 * activity method serves several controls; butterknife's base class ignores a second click
 * arriving right after the first.
 */
package com.selvevex.selvevex.ui.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangePWDFourthClickListener extends DebouncingOnClickListener {
    final ChangePWDActivity_ViewBinding binding;
    final ChangePWDActivity activity;

    ChangePWDFourthClickListener(ChangePWDActivity_ViewBinding changePWDActivity_viewBinding, ChangePWDActivity changePWDActivity) {
        this.binding = changePWDActivity_viewBinding;
        this.activity = changePWDActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onViewClicked(view);
    }
}
