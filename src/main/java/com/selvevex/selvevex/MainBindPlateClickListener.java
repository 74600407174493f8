/*
 * Click listener that opens the bind-plate web page in WebViewActivity and then closes
 * MainActivity's progress dialog.
 */
package com.selvevex.selvevex;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.web.WebViewActivity;

class MainBindPlateClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    MainBindPlateClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent editIntent = WebViewActivity.createIntent(mainActivity, UrlConfig.staticUrl + "/bindPlateNumber");
        mainActivity.startActivity(editIntent);
        // progressDialog must already exist on the activity when this click fires, or this call
        // fails.
        mainActivity.progressDialog.dismiss();
    }
}
