/*
 * Receives the replies of background requests for the map-booking screen and sends them to
 * activity callbacks. The loading indicator is hidden for every message.
 */
package com.selvevex.selvevex.ui.book;

import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.AppLogger;

class MapBookHandler extends Handler {
    final MapBookActivity activity;

    MapBookHandler(MapBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideLoading();
        // Any exception from reading the payload or from the callbacks is logged and not thrown,
        // so a null obj or a callback failure does not crash the handler's thread.
        try {
            // Codes 207 and 222 both hand their status and payload to the same park-space loader.
            // Code 208 goes to booking-result handling, and any other code is ignored.
            if (msg.what == 207) {
                activity.onParkSpacesLoaded(msg.arg1, msg.obj.toString());
            } else if (msg.what == 222) {
                activity.onParkSpacesLoaded(msg.arg1, msg.obj.toString());
            } else if (msg.what == 208) {
                activity.handleBookResult(msg.arg1, msg.obj.toString());
            }
        } catch (Exception e) {
            AppLogger.logError(e.toString());
        }
    }
}
