/*
 * Debounced click listener that behaves like WalletViewClickListener. It passes the tapped view to
 * MyWalletActivity.onViewClicked(View), and the activity acts on whichever view it is given.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WalletViewBindingClickListener extends DebouncingOnClickListener {

    final MyWalletActivity_ViewBinding binding;

    final MyWalletActivity activity;

    WalletViewBindingClickListener(MyWalletActivity_ViewBinding binding, MyWalletActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
