/*
 * Runnable that shows HomeActivity's notification dialog and then asks its vehicleService to
 * check for an app update, in that order.
 */
package com.selvevex.selvevex;

class HomeRefreshTask implements Runnable {

    final HomeActivity homeActivity;

    HomeRefreshTask(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void run() {
        homeActivity.showNotificationDialog();
        homeActivity.vehicleService.checkUpdate();
    }
}
