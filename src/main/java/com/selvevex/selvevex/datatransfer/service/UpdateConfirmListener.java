/*
 * On confirm, starts the download with the service's handler, then shows the progress dialog
 * before starting the timer, so the bar exists when the first tick arrives.
 */
package com.selvevex.selvevex.datatransfer.service;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    private final AppUpdateService updater;

    public UpdateConfirmListener(AppUpdateService service){
        updater = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        updater.startDownload(updater.updateHandler);
        updater.showProgressDialog();
        updater.startProgressTimer();
    }
}
