/*
 * Opens the personPrivate page in WebViewActivity at UrlConfig.staticUrl plus /personPrivate. The
 * enrollment activity stays on the back stack underneath.
 */
package com.selvevex.selvevex.ui.account;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.web.WebViewActivity;

class PrivacyClickListener implements View.OnClickListener {
  final RapidEnrollmentActivity activity;

  PrivacyClickListener(RapidEnrollmentActivity rapidEnrollmentActivity) {
    activity = rapidEnrollmentActivity;
  }

  @Override public void onClick(View v) {
    Intent intent = WebViewActivity.createIntent(activity, UrlConfig.staticUrl + "/" + "personPrivate");
    activity.startActivity(intent);
  }
}
