/*
 * Passes the two strings from the verification code dialog to
 * RapidEnrollmentActivity.enrollWithCode, the first as the code and the second as the image.
 */
package com.selvevex.selvevex.ui.account;

import com.selvevex.selvevex.common.listener.StringPairCallback;

class SendCodeCallback implements StringPairCallback {
  final RapidEnrollmentActivity activity;

  SendCodeCallback(RapidEnrollmentActivity rapidEnrollmentActivity) {
    activity = rapidEnrollmentActivity;
  }

  @Override public void accept(String s, String s1) {
    activity.enrollWithCode(s, s1);
  }
}
