/*
 * Click handler that saves the form on OutNavigationActivity and starts ZTNavigationActivity
 * toward the entered end point. Every field is written to AppPreferences as raw text before any
 * parsing. Only then are the end latitude and longitude parsed into a NavigationParam. It is
 * passed as the "navigationParam" extra, which ZTNavigationActivity reads in onCreate.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selvevex.selvevex.service.AppPreferences;
import com.zt.map.navi.model.NavigationParam;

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
    NavigationParam param = new NavigationParam();
    // A parse failure, e.g. "abc" or an empty field, shows a short toast and returns before
    // navigation starts, while the preference writes above are kept.
    try {
      param.setLat(Double.parseDouble(activity.endLatView.getText().toString()));
      param.setLon(Double.parseDouble(activity.endLonView.getText().toString()));
    } catch (NumberFormatException e) {
      Toast.makeText(activity, "终点坐标无效", Toast.LENGTH_SHORT).show();
      return;
    }
    Intent intent = new Intent(activity, ZTNavigationActivity.class);
    intent.putExtra("navigationParam", param);
    activity.startActivity(intent);
  }
}
