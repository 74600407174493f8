/*
 * Runnable that, in order, enables Bluetooth, prompts about notifications, and requests personal
 * data. The data result goes to MainActivity's refreshHandler.
 */
package com.selvevex.selvevex;

import com.selvevex.selvevex.datatransfer.service.UserApi;

class MainStartupTask implements Runnable {

    final MainActivity mainActivity;

    MainStartupTask(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void run() {
        mainActivity.enableBluetooth();
        mainActivity.promptNotification();
        UserApi.getPersonalData(mainActivity.refreshHandler);
    }
}
