/*
 * Marks the tapped row position as the selected parking space in the activity's adapter, where the
 * confirm listener reads it.
 */
package com.jalrovan.tdnavigationmodule.ui;

import android.view.View;
import android.widget.AdapterView;

class ParkSpaceItemClickListener implements AdapterView.OnItemClickListener {
  final TDMapViewActivity activity;

  ParkSpaceItemClickListener(TDMapViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.activity.parkSpaceAdapter.selectItem(position);
  }
}
