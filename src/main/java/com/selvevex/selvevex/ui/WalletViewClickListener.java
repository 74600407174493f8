/*
 * Debounced click listener that passes the tapped view to MyWalletActivity.onViewClicked(View).
 * This leaves the activity to act on whichever view it receives.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WalletViewClickListener extends DebouncingOnClickListener {

    final MyWalletActivity_ViewBinding binding;

    final MyWalletActivity activity;

    WalletViewClickListener(MyWalletActivity_ViewBinding binding, MyWalletActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
