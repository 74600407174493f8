/*
 * Click listener that finishes the activity it was constructed with, whichever view was clicked.
 */
package com.selvevex.selvevex.common.support;

import android.app.Activity;
import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final Activity activity;

    FinishClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
