/*
 * Click handler for a parking record's delete button. It opens the common dialog on the adapter's
 * activity with a delete prompt and hands it a DeleteConfirmCallback that carries this listener,
 * and with it the record.
 */
package com.selvevex.selvevex.ui.adapter;

import android.view.View;

import com.selvevex.selvevex.common.support.DialogUtils;
import com.selvevex.selvevex.datatransfer.domain.ParkingRecord;

class DeleteClickListener implements View.OnClickListener {
    final ParkingRecordAdapter adapter;
    final ParkingRecord record;

    DeleteClickListener(ParkingRecordAdapter adapter, ParkingRecord record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        // Nothing is removed here. The delete goes ahead only if the dialog calls the callback.
        DialogUtils.showCommonDialog(adapter.activity, "确认删除吗？", new DeleteConfirmCallback(this));
    }
}
