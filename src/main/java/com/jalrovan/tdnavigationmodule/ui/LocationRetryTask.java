/*
 * Polling task that checks every two seconds whether the application holds a location fix, and
 * counts consecutive misses in the activity's counter. After more than five misses it shows a
 * failure toast. For navigation started from ZT it then reposts the navigation parameters as a
 * sticky event and closes both the navigation and map activities; otherwise it returns without
 * rescheduling, which stops the polling.
 */
package com.jalrovan.tdnavigationmodule.ui;

import com.jalrovan.tdnavigationmodule.MApplication;
import com.jalrovan.tdnavigationmodule.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

class LocationRetryTask implements Runnable {
    final TDNavigationActivity activity;

    LocationRetryTask(TDNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (MApplication.getLastLocation() == null) {
            activity.counter++;
            // After more than five failed checks, stop polling unless the navigation came from ZT
            if (activity.counter > 5) {
                ToastUtil.showToast(activity, "获取位置失败");
                if (!activity.navigationParam.isFromZTNAv()) {
                    return;
                }
                EventBus.getDefault().postSticky(activity.navigationParam);
                activity.finish();
                TDMapViewActivity.finishInstance();
            }
        } else {
            // A fix resets the miss count, so only consecutive misses move toward the limit.
            activity.counter = 0;
        }
        // Reschedules itself on the activity's handler. For example, the sixth straight miss comes
        // about ten seconds after the first check and trips the limit.
        activity.handler.postDelayed(this, 2000L);
    }
}
