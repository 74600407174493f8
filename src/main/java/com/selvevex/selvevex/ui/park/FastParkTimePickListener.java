/*
 * Options-picker listener for the arrival time; only the first column's index is used, and the
 * other two are ignored.
 */
package com.selvevex.selvevex.ui.park;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

class FastParkTimePickListener implements OptionsPickerView.OnOptionsSelectListener {
  final FastParkActivity activity;

  final ArrayList list;

  FastParkTimePickListener(FastParkActivity activity, ArrayList list) {
    this.activity = activity;
    this.list = list;
  }

  @Override
  public void onOptionsSelect(int option1, int option2, int option3) {
    // option1 is zero-based but getArriveTime gets it plus one; for example, the first row, 0,
    // calls getArriveTime(1) while its label comes from list.get(0).
    this.activity.selectedPlate = this.activity.getArriveTime(option1 + 1);
    this.activity.time.setText((CharSequence) this.list.get(option1));
  }
}
