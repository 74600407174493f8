/*
 * Passes clicks that ButterKnife's debouncing lets through to the QuantityView's onViewClicked,
 * along with the clicked view.
 */
package com.selvevex.selvevex.common.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class IncrementClickListener extends DebouncingOnClickListener {
    final QuantityView_ViewBinding binding;
    final QuantityView view;

    IncrementClickListener(QuantityView_ViewBinding binding, QuantityView view) {
        this.binding = binding;
        this.view = view;
    }

    /**
     * Android calls the base class's onClick, which calls this only for clicks that pass its
     * debounce check.
     */
    @Override
    public void doClick(View clickedView) {
        this.view.onViewClicked(clickedView);
    }
}
