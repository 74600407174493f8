/*
 * Click handler that selects mode 1 on OutNavigationActivity and sets modeChanged to flag the
 * switch.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

class SecondModeClickListener implements View.OnClickListener {
  final OutNavigationActivity activity;

  SecondModeClickListener(OutNavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.mode = 1;
    activity.modeChanged = true;
  }
}
