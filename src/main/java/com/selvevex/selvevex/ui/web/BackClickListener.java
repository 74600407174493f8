/*
 * Tap handler that closes the given WebViewActivity by calling finish on it, whichever view was
 * tapped.
 */
package com.selvevex.selvevex.ui.web;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
