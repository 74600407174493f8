/*
 * Click listener that closes the LoadingActivity it holds by calling finish on it. It does no
 * other cleanup.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

class CloseLoadingClickListener implements View.OnClickListener {

    final LoadingActivity activity;

    CloseLoadingClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
