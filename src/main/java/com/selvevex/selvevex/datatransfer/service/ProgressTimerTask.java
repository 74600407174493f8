/*
 * On each timer tick, asks the update handler to copy the shared progress value into the bar on
 * the handler's thread.
 */
package com.selvevex.selvevex.datatransfer.service;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final AppUpdateService updater;

    ProgressTimerTask(AppUpdateService service){
        updater = service;
    }

    @Override
    public void run(){
        updater.updateHandler.sendEmptyMessage(1000002);
    }
}
