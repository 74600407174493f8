/*
 * Click handler that deletes the log file named by OutNavigationActivity.logFileName through
 * AppLogger.deleteLogFile, and does nothing else.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

import com.selvevex.selvevex.AppLogger;

class ShareClickListener implements View.OnClickListener {
  final OutNavigationActivity activity;

  ShareClickListener(OutNavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AppLogger.deleteLogFile(activity.logFileName);
  }
}
