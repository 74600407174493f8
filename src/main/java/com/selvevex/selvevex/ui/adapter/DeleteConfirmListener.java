/*
 * Callback given to the delete dialog; both strings it receives are ignored and only the captured
 * record's id is passed to adapter.callback.
 */
package com.selvevex.selvevex.ui.adapter;

import com.selvevex.selvevex.common.listener.StringPairCallback;

class DeleteConfirmListener implements StringPairCallback {

    final BookRecordDeleteListener listener;

    DeleteConfirmListener(BookRecordDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(String first, String second) {
        listener.adapter.callback.accept(listener.record.getId());
    }
}
