/*
 * Routes Handler messages to BookParkActivity by msg.what, hiding the loading dialog first for
 * every message. An arg1 of 1 selects the success path: 900 shows car info and 10001 writes obj
 * into priceTv, while other arg1 values toast obj. 208 passes the status and text to
 * handleBookResult.
 */
package com.selvevex.selvevex.ui.book;

import android.os.Handler;
import android.os.Message;

class BookParkHandler extends Handler {

    final BookParkActivity activity;

    BookParkHandler(BookParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        if (msg.what == 900) {
            if (msg.arg1 == 1) {
                activity.showCarInfo(msg.obj.toString());
            } else {
                activity.showToast(msg.obj.toString());
            }
        } else if (msg.what == 208) {
            activity.handleBookResult(msg.arg1, msg.obj.toString());
        } else if (msg.what == 10001) {
            if (msg.arg1 == 1) {
                activity.priceTv.setText("" + msg.obj);
            } else {
                activity.showToast("" + msg.obj);
            }
        }
        super.handleMessage(msg);
    }
}
