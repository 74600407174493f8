/*
 * Opens ChangePWDActivity with no extras when its view is tapped. The personal data activity is
 * not finished, so it stays underneath.
 */
package com.selvevex.selvevex.ui.account;

import android.content.Intent;
import android.view.View;

class ChangePwdClickListener implements View.OnClickListener {
  final PersonalDataActivity activity;

  ChangePwdClickListener(PersonalDataActivity personalDataActivity) {
    activity = personalDataActivity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(activity, ChangePWDActivity.class);
    activity.startActivity(intent);
  }
}
