/*
 * Handles responses for MainActivity. The loading indicator is hidden on every message, user info
 * is forwarded for what 900, and an update check starts for every accepted message.
 */
package com.selvevex.selvevex;

import android.os.Handler;
import android.os.Message;

import com.selvevex.selvevex.datatransfer.service.AppUpdateService;

class MainResponseHandler extends Handler {

    final MainActivity mainActivity;

    MainResponseHandler(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        mainActivity.hideLoading();
        // What 900 is always accepted, while other messages are accepted only when arg1 is not -1.
        // For example, what 5 with arg1 -1 only shows the network-error toast.
        if (msg.what == 900 || msg.arg1 != -1) {
            switch (msg.what) {

                case 900:
                    if (msg.obj != null) mainActivity.handleUserInfo(msg.arg1, msg.obj.toString());
                    break;
            }
            // Every accepted message replaces dataService with a new AppUpdateService and runs
            // checkUpdate again.
            mainActivity.dataService = new AppUpdateService(mainActivity);
            mainActivity.dataService.checkUpdate();
            super.handleMessage(msg);
        } else {
            mainActivity.showToastRes(R.string.net_exception);
        }
    }
}
