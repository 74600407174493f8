/*
 * Click listener that opens PersonalDataActivity from the settings personal info row.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.ui.account.PersonalDataActivity;

class PersonalDataClickListener implements View.OnClickListener {

    final SettingActivity activity;

    PersonalDataClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PersonalDataActivity.class));
    }
}
