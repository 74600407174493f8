/*
 * Click listener that opens the service agreement web page from the settings service row.
 */
package com.selvevex.selvevex.ui;

import android.view.View;

import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.web.WebViewActivity;

class RegisterAgreementClickListener implements View.OnClickListener {

    final SettingActivity activity;

    RegisterAgreementClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(WebViewActivity.createIntent(activity, UrlConfig.staticUrl + "/" + "serviceAgreement"));
    }
}
