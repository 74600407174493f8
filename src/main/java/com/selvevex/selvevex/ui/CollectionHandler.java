/*
 * Applies replies posted back to the collection screen to CollectionActivity, hiding its loading
 * indicator before any case. Message 210 hands arg1 and the payload text to onDataLoaded, while
 * message 214 either reloads the list or shows the payload as a toast.
 */
package com.selvevex.selvevex.ui;

import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.R;

/**
 * 消息处理
 */
class CollectionHandler extends Handler {
    final CollectionActivity activity;

    CollectionHandler(CollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        switch (msg.what) {
            case 210:
                // A null payload is dropped with nothing else shown, though loading is already
                // hidden above.
                if (msg.obj != null) {
                    activity.onDataLoaded(msg.arg1, msg.obj.toString());
                }
                break;
            case 214:
                if (msg.arg1 == 1) {
                    activity.showToast(activity.getString(R.string.done_success));
                    // Clearing the adapter and resetting page to 1 before loadData makes the next
                    // load start from the first page on an empty list.
                    activity.adapter.clearParks();
                    activity.page = 1;
                    activity.loadData();
                } else {
                    activity.showToast("" + msg.obj);
                }
                break;
            default:
                break;
        }
    }
}
