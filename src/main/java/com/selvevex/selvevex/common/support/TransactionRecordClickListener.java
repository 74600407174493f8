/*
 * Click listener that opens the web view screen on the transaction records page, whose address is
 * built from the configured static base URL.
 */
package com.selvevex.selvevex.common.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.web.WebViewActivity;

final class TransactionRecordClickListener implements View.OnClickListener {

    final Activity activity;

    TransactionRecordClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, WebViewActivity.class);
        // The page address is passed in the PARAM_KEY1 extra.
        i.putExtra("PARAM_KEY1", UrlConfig.staticUrl + "/transactionRecord");
        activity.startActivity(i);
    }
}
