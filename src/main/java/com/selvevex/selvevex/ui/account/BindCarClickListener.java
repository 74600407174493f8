/*
 * Opens BindCarNumberActivity from the personal data screen. The current plate number goes in the
 * PLATE_NUM extra only when activity.user is not null; otherwise the screen opens without it.
 */
package com.selvevex.selvevex.ui.account;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.ui.park.BindCarNumberActivity;

class BindCarClickListener implements View.OnClickListener {
  final PersonalDataActivity activity;

  BindCarClickListener(PersonalDataActivity personalDataActivity) {
    activity = personalDataActivity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(activity, BindCarNumberActivity.class);
    if (activity.user != null) {
      intent.putExtra("PLATE_NUM", activity.user.getPlateNum());
    }
    activity.startActivity(intent);
  }
}
