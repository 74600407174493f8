/*
 * Logs the user out from whichever activity it is given. It writes to the shared AppPreferences
 * and prints and ignores any failure, so the exit still goes ahead. It then opens LoginActivity
 * and finishes the calling activity.
 */
package com.selvevex.selvevex.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.common.support.AppPreferences;

public class LogoutClickListener implements View.OnClickListener {
  final Activity activity;

  public LogoutClickListener(Activity personalDataActivity) {
    activity = personalDataActivity;
  }

  @Override public void onClick(View v) {
    AppPreferences appPreferences = AppPreferences.getInstance();
    try {
      appPreferences.putString("", "");
    } catch (Exception e) {
      e.printStackTrace();
    }
    Intent intent1 = new Intent(activity, LoginActivity.class);
    activity.startActivity(intent1);
    activity.finish();
  }
}
