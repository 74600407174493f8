/*
 * Opens a tapped park from the list; a null park or one without a map id is ignored. Otherwise the
 * park's map id, id and name are written to static fields, and the park is either returned to the
 * caller or shown in ParkDetailActivity.
 */
package com.selvevex.selvevex.ui.park;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvevex.selvevex.MainActivity;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.jalrovan.tdnavigationmodule.NavigationConfig;

import org.apache.commons.lang3.StringUtils;

class ParkListItemClickListener implements AdapterView.OnItemClickListener {
  final ParkListActivity activity;

  ParkListItemClickListener(ParkListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    Park park = (Park) adapterView.getItemAtPosition(position);
    if (park != null && !StringUtils.isEmpty(park.getMapId())) {
      NavigationConfig.mapId = park.getMapId();
      MainActivity.parkId = park.getId();
      ParkListActivity.searchKeyword = park.getName();
      // With paramKey equal to space, the park goes back as the result with -1, which is
      // Activity.RESULT_OK, and this screen finishes. The isNotEmpty check keeps equals from being
      // called on a null paramKey.
      if (StringUtils.isNotEmpty(this.activity.paramKey)
          && this.activity.paramKey.equals("space")) {
        Intent intent = new Intent();
        intent.putExtra("PARAM_KEY", park);
        this.activity.setResult(-1, intent);
        this.activity.finish();
        return;
      }
      Intent intent2 = new Intent(this.activity, ParkDetailActivity.class);
      intent2.putExtra("PARAM_KEY", park);
      intent2.putExtra("PARAM_KEY1", this.activity.paramKey);
      this.activity.startActivity(intent2);
    }
  }
}
