/*
 * Click handler that resets OutNavigationActivity's sample collection: zeroes the count, empties
 * the sample list and restores the collect button's starting label.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

class ClearRecordClickListener implements View.OnClickListener {
  final OutNavigationActivity activity;

  ClearRecordClickListener(OutNavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.sampleCount = 0;
    activity.samples.clear();
    activity.collectButton.setText("采集开始");
  }
}
