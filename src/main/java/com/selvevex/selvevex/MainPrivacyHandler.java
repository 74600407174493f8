/*
 * Handler for a privacy-consent check on MainActivity that opens the privacy page bundled in the
 * app's assets.
 */
package com.selvevex.selvevex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.ui.web.WebViewActivity;

class MainPrivacyHandler extends Handler {

    final MainActivity mainActivity;

    MainPrivacyHandler(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only arg1 == 1 is acted on, and obj must then be a String. Any value not parsed as true,
        // including null, opens the page with IS_PRIVATE set and finishes this activity.
        if (msg.arg1 == 1) {
            if (!Boolean.parseBoolean((String) msg.obj)) {
                Intent privateIntent = WebViewActivity.createIntent(mainActivity, "file:///android_asset/person_private.html");
                privateIntent.putExtra("IS_PRIVATE", true);
                mainActivity.startActivity(privateIntent);
                mainActivity.finish();
            }

        }
        // The base handler runs on every path.
        super.handleMessage(msg);

    }
}
