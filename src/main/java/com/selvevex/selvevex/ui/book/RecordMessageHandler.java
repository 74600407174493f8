/*
 * Handles BookRecordActivity's service replies by msg.what, always calling super and hiding the
 * loading dialog first. Any exception in a branch, such as a null obj or unparsable JSON, is
 * caught and logged. An arg1 of 1 marks success: 212 forwards status and text to onRecordsLoaded,
 * 217 shows the fee, and 211 and 268 show a message and reload the records. Other arg1 values
 * toast obj or a failure text.
 */
package com.selvevex.selvevex.ui.book;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;

class RecordMessageHandler extends Handler {

    final BookRecordActivity activity;

    RecordMessageHandler(BookRecordActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        activity.hideLoading();

        try {
            if (msg.what == 212) {
                activity.onRecordsLoaded(msg.arg1, msg.obj.toString());
            } else if (msg.what == 217) {
                if (msg.arg1 == 1) {
                    activity.showFee(msg.obj.toString());
                } else {
                    activity.showToast(msg.obj.toString());
                }
            } else if (msg.what == 211) {
                if (msg.arg1 == 1) {
                    activity.showToastRes(R.string.cancel_book_success);
                    activity.reloadRecords();
                } else {
                    activity.showToast(msg.obj.toString());
                }
            } else if (msg.what == 218) {
                if (msg.arg1 == 1) {
                    // This step of the cancel flow relies on activity.selectedRecord, which
                    // RecordClickListener sets on a cancel tap. Only an unPaidMoney of exactly 0
                    // sends cancelReserve; any other amount shows balance_not_enough. A missing
                    // key leaves unpaid null, and unboxing it throws into the catch below.
                    JSONObject check_obj = JSONObject.parseObject(msg.obj.toString());
                    Float unpaid = check_obj.getFloat("unPaidMoney");
                    if (unpaid == 0) {
                        activity.recordService.cancelReserve(activity.selectedRecord.getId(), activity.handler);
                    } else {
                        activity.showToast(activity.getString(R.string.balance_not_enough));
                    }
                } else {
                    activity.showToast(msg.obj.toString());
                }
            } else if (msg.what == 268) {
                if (msg.arg1 == 1) {
                    activity.showToast("删除成功");
                    activity.reloadRecords();
                } else {
                    activity.showToast("删除失败");
                }
            }
        } catch (Exception e) {
            AppLogger.logError(e.toString());
        }
    }
}
