package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.service.SettingsStore;

class OutNavigationStartListener implements View.OnClickListener {
  final OutNavigationActivity activity;

  OutNavigationStartListener(OutNavigationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    SettingsStore preferences = SettingsStore.from(activity);
    preferences.put("startlat", activity.startLatView.getText().toString());
    preferences.put("startlon", activity.startLonView.getText().toString());
    preferences.put("endlon", activity.endLonView.getText().toString());
    preferences.put("endlat", activity.endLatView.getText().toString());
    preferences.put("mapLon", activity.endLonView.getText().toString());
    preferences.put("mapLat", activity.endLatView.getText().toString());
    preferences.put("threshold", activity.thresholdView.getText().toString());
    preferences.put("interval", activity.intervalView.getText().toString());
    Intent intent = new Intent(activity, ZTNavigationActivity.class);
    activity.startActivity(intent);
  }
}
