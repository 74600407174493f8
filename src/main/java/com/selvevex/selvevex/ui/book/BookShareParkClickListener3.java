/*
 * Click listener for one BookShareParkActivity view. The ButterKnife debouncing base class filters
 * rapid repeat clicks before doClick runs.
 */
package com.selvevex.selvevex.ui.book;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BookShareParkClickListener3 extends DebouncingOnClickListener {
    final BookShareParkActivity_ViewBinding binding;
    final BookShareParkActivity activity;

    BookShareParkClickListener3(BookShareParkActivity_ViewBinding binding, BookShareParkActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
	public void doClick(View view)
	{
		// Forwards the clicked view, so the activity's onViewClicked can choose the action by its
		// id.
		activity.onViewClicked(view);
	}
}
