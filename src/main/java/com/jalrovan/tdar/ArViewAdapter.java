package com.jalrovan.tdar;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface ArViewAdapter {
	/**
	 * Tells whether the views are ready
	 */
    boolean isReady();

	/**
	 * Create view for the target
	 */
    View createMarkerView(Context context, ArMarker target);

	/**
	 * Create view for all targets
	 */
    View createMarkersView(Context context, List<ArMarker> targetList);

	/**
	 * Update view and content for a specific target
	 */
    void bindMarkerView(ArMarker target, View targetView);
}
