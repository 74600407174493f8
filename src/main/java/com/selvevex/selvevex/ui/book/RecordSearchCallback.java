/*
 * Deletes reserve records for an accepted string: it shows loading, then passes the string to
 * deleteReserveRecord together with activity.handler.
 */
package com.selvevex.selvevex.ui.book;

import com.selvevex.selvevex.common.listener.ValueCallback2;

class RecordSearchCallback implements ValueCallback2<String> {

    final BookRecordActivity activity;

    RecordSearchCallback(BookRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String data) {
        activity.showLoading();
        activity.recordService.deleteReserveRecord(activity.handler, data);
    }
}
