/*
 * Click handler that selects mode 0 on OutNavigationActivity and sets modeChanged to flag the
 * switch.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

class FirstModeClickListener implements View.OnClickListener {
  final OutNavigationActivity activity;

  FirstModeClickListener(OutNavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.mode = 0;
    activity.modeChanged = true;
  }
}
