/*
 * Click listener that finishes the given activity, closing the screen it belongs to.
 */
package com.selvevex.selvevex.common.support;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final Activity activity;

    CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
