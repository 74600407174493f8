/*
 * Click handler on the MyPagerView page that opens the in-app web view at the /violationPark path,
 * appended to the shared static base URL, from the page's activity.
 */
package com.selvevex.selvevex.viewpager;

import android.content.Intent;
import android.view.View;

import com.selvevex.selvevex.datatransfer.UrlConfig;
import com.selvevex.selvevex.ui.web.WebViewActivity;

class ReportUpClickListener implements View.OnClickListener {
    final MyPagerView owner;

    ReportUpClickListener(MyPagerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = WebViewActivity.createIntent(owner.activity, UrlConfig.staticUrl + "/violationPark");
        owner.activity.startActivity(intent);
    }
}
