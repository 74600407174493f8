package com.selvevex.selvevex.ui.web;

import android.view.View;

/**
 * Long-click listener that returns true, consuming every long press so the view's default
 * long-press handling does not run.
 */
class WebViewFragmentLongClickListener implements View.OnLongClickListener {
    final WebViewFragment fragment;

    WebViewFragmentLongClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
