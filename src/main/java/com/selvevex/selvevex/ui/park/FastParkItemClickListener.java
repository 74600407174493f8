/*
 * Handles a tap on a park search result. The park becomes selectedPark, its name fills endTv, and
 * it is cached as JSON under searchHistoryKey with its name. Then the code either navigates
 * straight to it or, with mASwitch checked, asks parkService for recommended parks.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.selvevex.selvevex.datatransfer.NetworkClient;
import com.selvevex.selvevex.datatransfer.domain.Park;

class FastParkItemClickListener implements AdapterView.OnItemClickListener {
  final FastParkActivity activity;

  FastParkItemClickListener(FastParkActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg1) {
    this.activity.selectedPark = (Park) adapterView.getItemAtPosition(position);
    // Raised before endTv's text is replaced below, and never reset in this method.
    this.activity.suppressTextWatcher = true;
    this.activity.endTv.setText(this.activity.selectedPark.getName());
    // Puts the cursor after the last character of the new name.
    this.activity.endTv.setSelection(this.activity.endTv.getText().length());
    NetworkClient.saveTokenCache(JSON.toJSONString(this.activity.selectedPark),
        FastParkActivity.searchHistoryKey,
        this.activity.selectedPark.getName());
    if (!this.activity.mASwitch.isChecked()) {
      this.activity.navigateToPark();
    } else {
      this.activity.parkService.queryRecommendedParks(this.activity.handler, this.activity.selectedPark.getId());
    }
  }
}
