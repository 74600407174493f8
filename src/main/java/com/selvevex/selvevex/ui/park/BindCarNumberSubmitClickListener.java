/*
 * Checks the bound-car count and the typed number before binding a car; once both pass, it shows
 * loading and calls carService.bindCar, which replies to the activity's handler.
 */
package com.selvevex.selvevex.ui.park;

import android.view.View;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;

import org.apache.commons.lang3.StringUtils;

class BindCarNumberSubmitClickListener implements View.OnClickListener {
  final BindCarNumberActivity activity;

  BindCarNumberSubmitClickListener(BindCarNumberActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AppLogger.logInfo("" + activity.carNumber);
    // With three or more entries in carAdapter the bind is refused before the input is even read;
    // for example, 3 listed cars show the limit toast.
    if (activity.carAdapter.getCount() >= 3) {
      activity.showToast(activity.getString(R.string.bind_car_limit_tips));
      return;
    }
    activity.carNumber = activity.inputView.getText().toString();
    // carNumber is assigned just above, so empty or null text, or a false isCarNumberValid result,
    // shows the tips toast and stops here.
    if (!StringUtils.isNotEmpty(activity.carNumber) || !activity.isCarNumberValid()) {
      activity.showToast(activity.getString(R.string.input_right_car_num_tips));
      return;
    }
    activity.hideKeyboard();
    activity.showLoading();
    activity.carService.bindCar(activity.handler, activity.carNumber);
  }
}
