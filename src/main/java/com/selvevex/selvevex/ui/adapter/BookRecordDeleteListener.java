/*
 * Delete action for a booking record row: a click opens a confirmation dialog through DialogUtils
 * with a DeleteConfirmListener wrapping this listener, so the record's id reaches adapter.callback
 * when the dialog invokes it.
 */
package com.selvevex.selvevex.ui.adapter;

import android.view.View;

import com.selvevex.selvevex.common.support.DialogUtils;
import com.selvevex.selvevex.datatransfer.domain.BookRecord;

class BookRecordDeleteListener implements View.OnClickListener {

    final BookRecordAdapter adapter;
    final BookRecord record;

    BookRecordDeleteListener(BookRecordAdapter adapter, BookRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showCommonDialog(adapter.activity, "确认删除吗？", new DeleteConfirmListener(this));
    }
}
