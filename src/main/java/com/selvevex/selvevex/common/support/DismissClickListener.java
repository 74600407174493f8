package com.selvevex.selvevex.common.support;

import android.app.Activity;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final Activity activity;

    DismissClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
