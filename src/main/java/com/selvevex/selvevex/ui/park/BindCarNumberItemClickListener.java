/*
 * Item-click listener for a list on the car-number binding screen; a tap on any row, whatever its
 * position or id, only calls the activity's hideKeyboard.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;
import android.widget.AdapterView;

class BindCarNumberItemClickListener implements AdapterView.OnItemClickListener {
  final BindCarNumberActivity activity;

  BindCarNumberItemClickListener(BindCarNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    activity.hideKeyboard();
  }
}
