/*
 * Carries the bill-record reply from the request back to TransactionRecordsActivity, on the thread
 * whose Looper built this handler.
 */
package com.selvevex.selvevex.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 交易记录消息处理: the bill record reply (223) fills the list, a failure shows its message.
 */
class TransactionRecordsHandler extends Handler {
    final TransactionRecordsActivity activity;

    TransactionRecordsHandler(TransactionRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideLoading();
        // Any other code, or a null obj, ends here with only the loading indicator hidden; arg1 of
        // 1 marks success.
        if (msg.what == 223 && msg.obj != null) {
            if (msg.arg1 == 1) {
                activity.handleResponse(msg.obj.toString());
            } else {
                activity.showToast(msg.obj.toString());
            }
        }
    }
}
