/*
 * Long-click listener that returns true, consuming every long press so the view's default
 * long-press handling does not run.
 */
package com.selvevex.selvevex.ui.web;

import android.view.View;

class WebViewActivityLongClickListener implements View.OnLongClickListener {
    final WebViewActivity activity;

    WebViewActivityLongClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
