/*
 * Enables the verification code button on RapidEnrollmentActivity only while the phone field holds
 * a phone or virtual phone number, checking the whole text again on every change. A valid number
 * gives the button its normal color and background. Anything else, such as a valid number with one
 * digit deleted, makes it unclickable with the pressed-style background. The before and after
 * callbacks do nothing.
 */
package com.selvevex.selvevex.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.selvevex.selvevex.R;
import com.selvevex.selvevex.common.support.Validator;

class PhoneTextWatcher implements TextWatcher {
  final RapidEnrollmentActivity activity;

  PhoneTextWatcher(RapidEnrollmentActivity rapidEnrollmentActivity) {
    activity = rapidEnrollmentActivity;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (Validator.isPhoneNumber(s.toString()) || Validator.isVirtualPhoneNumber(s.toString())) {
      activity.idCodeButton.setClickable(true);
      activity.idCodeButton.setTextColor(activity.getResources().getColor(R.color.text_acc_color));
      activity.idCodeButton.setBackgroundResource(R.drawable.bg_identify_code_normal);
    } else {
      activity.idCodeButton.setClickable(false);
      activity.idCodeButton.setTextColor(activity.getResources().getColor(R.color.text_color));
      activity.idCodeButton.setBackgroundResource(R.drawable.bg_identify_code_pres);
    }
  }

  @Override public void afterTextChanged(Editable s) {
  }
}
