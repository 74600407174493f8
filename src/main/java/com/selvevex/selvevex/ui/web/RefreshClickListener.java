/*
 * Click handler that shows the activity's loading view and calls UserApi.agreePrivacyAgreement,
 * passing the activity's handler to receive the result.
 */
package com.selvevex.selvevex.ui.web;

import android.view.View;

import com.selvevex.selvevex.datatransfer.service.UserApi;

class RefreshClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    RefreshClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        UserApi.agreePrivacyAgreement(activity.handler);
    }
}
