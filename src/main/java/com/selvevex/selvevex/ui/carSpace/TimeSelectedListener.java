/*
 * Writes a time chosen in TimePickerView into TimePickerActivity. The str argument is passed
 * through two replace calls, then a pickType of 1 fills startTv and any other value fills endTv.
 */
package com.selvevex.selvevex.ui.carSpace;

import com.selvevex.selvevex.common.support.DateUtil;
import com.selvevex.selvevex.common.view.pickerview.view.TimePickerView;

class TimeSelectedListener implements TimePickerView.OnTimeSelectListener {

    final TimePickerActivity activity;

    TimeSelectedListener(TimePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(int year, int month, String day, String str) {
        String time = str.replace("", "");
        time = time.replace("", "");
        if (activity.pickType == 1) {
            activity.startTv.setText(time);
        } else {
            // An end time for which DateUtil.isBeforeOrEqualTime against the start label returns
            // false goes through the branch below before it is shown.
            if (!DateUtil.isBeforeOrEqualTime(activity.startTv.getText() + "", time)) {
                time = "" + time;
            }
            activity.endTv.setText(time);
        }
    }
}
