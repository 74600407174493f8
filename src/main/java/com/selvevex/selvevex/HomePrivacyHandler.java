/*
 * Handler for a privacy-consent check on HomeActivity.
 */
package com.selvevex.selvevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.web.WebViewActivity;

class HomePrivacyHandler extends Handler {

    final HomeActivity homeActivity;

    HomePrivacyHandler(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only arg1 == 1 is acted on, and obj must then be a String. Any value that
        // Boolean.parseBoolean does not read as true, including null, opens the privacy page with
        // IS_PRIVATE set and finishes this activity.
        if (msg.arg1 == 1) {
            if (!Boolean.parseBoolean((String) msg.obj)) {
                Intent privateIntent = WebViewActivity.createIntent(homeActivity, UrlConfig.staticUrl + "/personPrivate");
                privateIntent.putExtra("IS_PRIVATE", true);
                homeActivity.startActivity(privateIntent);
                homeActivity.finish();
            }

        }
        // The base handler runs on every path, whether or not the privacy page was opened.
        super.handleMessage(msg);

    }
};
