/*
 * Handles find-car replies: it hides the loading indicator and passes arg1 and obj to
 * onFindCarResult.
 */
package com.selvevex.selvevex.viewpager;

import android.os.Handler;
import android.os.Message;

class ResultMessageHandler extends Handler {
    final HomePager1 pager;

    ResultMessageHandler(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        pager.activity.hideLoading();
        // Appending an empty string turns a null obj into the text null instead of throwing.
        pager.onFindCarResult(msg.arg1, msg.obj + "");
    }
}
