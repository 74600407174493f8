/*
 * Click listener that opens AboutUSActivity from the settings about row.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.view.View;

class SettingAboutClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingAboutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, AboutUSActivity.class));
    }
}
