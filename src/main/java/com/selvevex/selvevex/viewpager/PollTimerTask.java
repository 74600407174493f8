/*
 * Timer step driven by the pager's alertCount. While the count is below 30 each run calls
 * cancelRequests, from 30 on it calls stopAlertTimer, and the count grows by one after every run.
 */
package com.selvevex.selvevex.viewpager;

import java.util.TimerTask;

import com.selvevex.selvevex.AppLogger;

class PollTimerTask extends TimerTask {
    final HomePager1 pager;

    PollTimerTask(HomePager1 pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        if(pager.alertCount < 30){
            pager.cancelRequests();
        }else {
            pager.stopAlertTimer();
        }
        AppLogger.logInfo("findTime =" + pager.alertCount);
        pager.alertCount++;
    }
}
