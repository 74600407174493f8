/*
 * Handles taps on a record's cancel and navigation views, reading the BookRecord from the tapped
 * view's tag into activity.selectedRecord. Cancel shows loading and requests the cancellation
 * charge, and any failure is only logged. Navigation opens the record at once. Taps on views with
 * other ids are ignored.
 */
package com.selvevex.selvevex.ui.book;

import android.view.View;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.domain.BookRecord;

class RecordClickListener implements View.OnClickListener {

    final BookRecordActivity activity;

    RecordClickListener(BookRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                try{
                    activity.selectedRecord = (BookRecord)view.getTag();
                    activity.showLoading();
                    activity.recordService.cancelReserveCharge(activity.selectedRecord.getId(), activity.handler);
                }catch (Exception e){
                    AppLogger.logError(e.toString());
                }
                break;
            case R.id.iv_navigation:
                activity.selectedRecord = (BookRecord)view.getTag();
                activity.openNavigation(activity.selectedRecord);
                break;
        }
    }
}
