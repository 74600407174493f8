/*
 * Clear button for the park search box. When the box has text, it is emptied, and ivCloseSearcher
 * is hidden if it exists and is not already gone; an empty box leaves everything untouched.
 */
package com.selvevex.selvevex.ui.park;

import android.text.TextUtils;
import android.view.View;

class ParkListClearSearchListener implements View.OnClickListener {
  final ParkListActivity activity;

  ParkListClearSearchListener(ParkListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (!TextUtils.isEmpty(this.activity.editText.getText())) {
      this.activity.editText.setText(null);
      if (this.activity.ivCloseSearcher != null
          && this.activity.ivCloseSearcher.getVisibility() != View.GONE) {
        this.activity.ivCloseSearcher.setVisibility(View.GONE);
      }
    }
  }
}
