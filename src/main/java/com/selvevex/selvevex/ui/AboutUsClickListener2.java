/*
 * Click listener that opens AboutUSActivity from the settings about row.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.view.View;

class AboutUsClickListener2 implements View.OnClickListener {

    final SettingActivity activity;

    AboutUsClickListener2(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, AboutUSActivity.class));
    }
}
