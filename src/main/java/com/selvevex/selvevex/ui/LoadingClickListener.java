/*
 * Click listener that opens LoadingActivity from the settings map row.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.view.View;

class LoadingClickListener implements View.OnClickListener {

    final SettingActivity activity;

    LoadingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, LoadingActivity.class));
    }
}
