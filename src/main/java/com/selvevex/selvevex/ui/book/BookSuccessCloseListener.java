/*
 * Debounced click listener for the close control of the booking-success screen; each accepted
 * click calls the activity's close.
 */
package com.selvevex.selvevex.ui.book;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BookSuccessCloseListener extends DebouncingOnClickListener {
    final BookSuccessActivity_ViewBinding binding;
    final BookSuccessActivity activity;

    BookSuccessCloseListener(BookSuccessActivity_ViewBinding binding, BookSuccessActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
	public void doClick(View view)
	{
		// The view argument is ignored, because this listener is attached to a single control.
		activity.close();
	}
}
