/*
 * Dialog callback for a confirmed delete. It ignores both string arguments and passes the captured
 * record's id to the adapter's listener.
 */
package com.selvevex.selvevex.ui.adapter;

import com.selvevex.selvevex.common.listener.StringPairCallback;

class DeleteConfirmCallback implements StringPairCallback {
    final DeleteClickListener clickListener;

    DeleteConfirmCallback(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void accept(String s, String s2) {
        // There is no null check here, so setListener must have been called before a delete is
        // confirmed.
        clickListener.adapter.listener.accept(clickListener.record.getId());
    }
}
