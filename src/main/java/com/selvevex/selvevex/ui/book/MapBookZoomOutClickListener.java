/*
 * Sends the tapped view to MapBookActivity.onClick after the debouncing base drops quick repeats,
 * the same target the other MapBook listeners in this package use.
 */
package com.selvevex.selvevex.ui.book;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MapBookZoomOutClickListener extends DebouncingOnClickListener
{
	final MapBookActivity activity;
	final MapBookActivity_ViewBinding binding;
	MapBookZoomOutClickListener(MapBookActivity_ViewBinding binding,MapBookActivity activity)
	{
		this.binding = binding;
		this.activity = activity;
	}
	@Override
	public void doClick(View view)
	{
		activity.onClick(view);
	}
}
