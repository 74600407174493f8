package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.service.AppPreferences;

class OutNavigationStartListener implements View.OnClickListener {
  final OutNavigationActivity activity;

  OutNavigationStartListener(OutNavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AppPreferences preferences = AppPreferences.getInstance(activity);
    preferences.write("startlat", activity.startLatView.getText().toString());
    preferences.write("startlon", activity.startLonView.getText().toString());
    preferences.write("endlon", activity.endLonView.getText().toString());
    preferences.write("endlat", activity.endLatView.getText().toString());
    preferences.write("mapLon", activity.endLonView.getText().toString());
    preferences.write("mapLat", activity.endLatView.getText().toString());
    preferences.write("threshold", activity.thresholdView.getText().toString());
    preferences.write("interval", activity.intervalView.getText().toString());
    Intent intent = new Intent(activity, ZTNavigationActivity.class);
    activity.startActivity(intent);
  }
}
