/*
 * Opens the privacy page in WebViewActivity on click, building the address from
 * UrlConfig.staticUrl plus /personPrivate through WebViewActivity.createIntent; RegisterActivity
 * stays open beneath it.
 */
package com.selvevex.selvevex.ui.account;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.web.WebViewActivity;

class RegisterPrivacyClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterPrivacyClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent1 = WebViewActivity.createIntent(this.activity, UrlConfig.staticUrl + "/personPrivate");
        this.activity.startActivity(intent1);
    }
}
