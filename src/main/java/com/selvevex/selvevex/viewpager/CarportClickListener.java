/*
 * Opens a web page in WebViewActivity when clicked. The address is UrlConfig.staticUrl followed by
 * the /MyCarport path, and MY_CAR_LIST is passed as createIntent's third argument.
 */
package com.selvevex.selvevex.viewpager;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.web.WebViewActivity;

class CarportClickListener implements View.OnClickListener {
    final HomePager1 pager;

    CarportClickListener(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        Intent intent = WebViewActivity.createIntent(pager.activity, UrlConfig.staticUrl + "/MyCarport", "MY_CAR_LIST");
        pager.activity.startActivity(intent);
    }
}
