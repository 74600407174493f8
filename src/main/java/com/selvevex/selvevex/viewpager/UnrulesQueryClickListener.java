/*
 * Opens another app when clicked, through an ACTION_VIEW intent on a custom-scheme URI. It matches
 * DigitPhotoClickListener except for the realValue query parameter.
 */
package com.selvevex.selvevex.viewpager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selvevex.selvevex.AppLogger;

// 违章查询: opens the ybb app through its URL scheme
class UnrulesQueryClickListener implements View.OnClickListener {
    final MyPagerView pager;

    UnrulesQueryClickListener(MyPagerView pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("ybb://openfromthirdpart?loginFlag=0&sourceName=demoapp&openType=APPID&realValue=16"));
            pager.activity.startActivity(intent);
        } catch (Exception e) {
            // Catches the ActivityNotFoundException thrown when no app handles the scheme, so the
            // click only logs the error.
            AppLogger.logException(e);
        }
    }
}
