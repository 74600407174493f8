/*
 * Click handler on the MyPagerView page that opens the in-app web view at the /parkHistoryNoPay
 * path, appended to the shared static base URL, from the page's activity.
 */
package com.selvevex.selvevex.viewpager;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.web.WebViewActivity;

class NoPayClickListener implements View.OnClickListener {
    final MyPagerView owner;

    NoPayClickListener(MyPagerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = WebViewActivity.createIntent(owner.activity, UrlConfig.staticUrl + "/parkHistoryNoPay");
        owner.activity.startActivity(intent);
    }
}
