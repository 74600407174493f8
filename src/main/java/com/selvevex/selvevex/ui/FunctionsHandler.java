/*
 * Passes each handler message on to FunctionsActivity.onParkingRecordLoaded with msg.arg1 and the
 * text of msg.obj. Because toString is called on it, obj must not be null.
 */
package com.selvevex.selvevex.ui;

import android.os.Handler;
import android.os.Message;

class FunctionsHandler extends Handler {

    final FunctionsActivity activity;

    FunctionsHandler(FunctionsActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        activity.onParkingRecordLoaded(msg.arg1, msg.obj.toString());
    };
}
