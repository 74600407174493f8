/*
 * Click listener of the settings service row: opens the service agreement page in ServiceActivity.
 */
package com.selvevex.selvevex.ui;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.datatransfer.UrlConfig;

class RegisterAgreementClickListener implements View.OnClickListener {

    final SettingActivity activity;

    RegisterAgreementClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ServiceActivity.class);
        intent.putExtra("PARAM_KEY", UrlConfig.staticUrl + "/" + "serviceAgreement");
        activity.startActivity(intent);
    }
}
