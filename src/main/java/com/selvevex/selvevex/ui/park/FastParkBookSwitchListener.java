/*
 * Toggle listener on the fast-park screen. It shows book_layout while the switch is checked and
 * sets it to GONE, which takes no layout space, when unchecked.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;
import android.widget.CompoundButton;

class FastParkBookSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final FastParkActivity activity;

  FastParkBookSwitchListener(FastParkActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      this.activity.book_layout.setVisibility(View.VISIBLE);
    } else {
      this.activity.book_layout.setVisibility(View.GONE);
    }
  }
}
