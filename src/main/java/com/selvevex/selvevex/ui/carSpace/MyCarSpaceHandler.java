/*
 * Receives the results of MyCarSpaceActivity's API calls, hiding the loading indicator for every
 * message before msg.what picks the case. Code 226 with arg1 of 1 passes the JSON text to
 * handleListResponse, and on failure msg.obj is shown as a toast. Codes 229 and 228 show a toast
 * and, when arg1 is 1, reload page 1 through loadData.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.os.Handler;
import android.os.Message;

class MyCarSpaceHandler extends Handler {
    final MyCarSpaceActivity activity;

    MyCarSpaceHandler(MyCarSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideLoading();
        if (msg.what == 226) {
            if (msg.arg1 == 1) {
                // msg.obj must be non-null for code 226, since toString is called on it in both
                // branches.
                activity.handleListResponse(msg.obj.toString());
            } else {
                activity.showToast(msg.obj.toString());

            }
        } else if (msg.what == 229) {
            if (msg.arg1 == 1) {
                activity.showToast("");
                activity.loadData();
            } else {
                activity.showToast("\u8f66\u4f4d\u5df2\u7ecf\u5171\u4eab\uff0c\u65e0\u6cd5\u5220\u9664");
            }
        } else if (msg.what == 228) {
            if (msg.arg1 == 1) {
                activity.showToast("");
                activity.loadData();
            } else {
                activity.showToast("\u5f53\u524d\u8f66\u4f4d\u5df2\u88ab\u9884\u7ea6\uff0c\u65e0\u6cd5\u53d6\u6d88");
            }
        }

    }
}
