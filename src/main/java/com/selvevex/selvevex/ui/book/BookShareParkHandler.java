/*
 * Receives the replies of background requests for the share-park booking screen on the handler's
 * thread and sends each one to the matching activity callback. Every message first hides the
 * loading indicator, whatever its code.
 */
package com.selvevex.selvevex.ui.book;

import android.os.Handler;
import android.os.Message;

class BookShareParkHandler extends Handler {
    final BookShareParkActivity activity;

    BookShareParkHandler(BookShareParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        // For code 900, arg1 == 1 means the payload is car info to display; any other arg1 shows
        // the payload as a toast. Codes 900 and 208 need a non-null obj, because toString is
        // called on it.
        if (msg.what == 900) {
            if (msg.arg1 == 1) {
                activity.showCarInfo(msg.obj.toString());
            } else {
                activity.showToast(msg.obj.toString());
            }
        } else if (msg.what == 208) {
            // arg1 and the payload text go unchanged to the activity, which interprets the booking
            // result. Any other message code only hides the loading indicator.
            activity.handleBookResult(msg.arg1, msg.obj.toString());
        }
        super.handleMessage(msg);
    }
}
