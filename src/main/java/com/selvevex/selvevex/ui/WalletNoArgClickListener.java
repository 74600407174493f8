/*
 * Debounced click listener that calls MyWalletActivity's parameterless onViewClicked and ignores
 * which view was tapped. DebouncingOnClickListener suppresses repeat clicks until the main loop
 * has run again.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WalletNoArgClickListener extends DebouncingOnClickListener {

    final MyWalletActivity_ViewBinding binding;

    final MyWalletActivity activity;

    WalletNoArgClickListener(MyWalletActivity_ViewBinding binding, MyWalletActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
