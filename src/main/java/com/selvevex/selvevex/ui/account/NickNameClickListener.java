/*
 * Opens NickNameActivity without extras when tapped. The personal data activity is not finished,
 * so Back returns to it.
 */
package com.selvevex.selvevex.ui.account;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.ui.NickNameActivity;

class NickNameClickListener implements View.OnClickListener {
  final PersonalDataActivity activity;

  NickNameClickListener(PersonalDataActivity personalDataActivity) {
    activity = personalDataActivity;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(activity, NickNameActivity.class);
    activity.startActivity(intent);
  }
}
