/*
 * Calls BookParkActivity.clickAction on a tap. ButterKnife's debouncing base ignores further taps
 * until it re-enables clicks after the first one.
 */
package com.selvevex.selvevex.ui.book;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClickActionListener extends DebouncingOnClickListener {

    final BookParkActivity_ViewBinding binding;
    final BookParkActivity activity;

    ClickActionListener(BookParkActivity_ViewBinding binding, BookParkActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.clickAction();
    }
}
