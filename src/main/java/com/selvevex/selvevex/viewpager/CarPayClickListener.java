/*
 * Click handler for HomePager1 that opens the in-app web view at the /carPay path, appended to the
 * shared static base URL, from the pager's activity.
 */
package com.selvevex.selvevex.viewpager;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.web.WebViewActivity;

class CarPayClickListener implements View.OnClickListener {
    final HomePager1 pager;

    CarPayClickListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        Intent intent = WebViewActivity.createIntent(pager.activity, UrlConfig.staticUrl + "/carPay");
        pager.activity.startActivity(intent);
    }
}
