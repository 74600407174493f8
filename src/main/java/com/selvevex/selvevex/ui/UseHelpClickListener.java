/*
 * Click listener that opens UseHelpActivity from the settings help row.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.view.View;

class UseHelpClickListener implements View.OnClickListener {

    final SettingActivity activity;

    UseHelpClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, UseHelpActivity.class));
    }
}
