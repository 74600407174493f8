/*
 * Checks a date-time chosen in the picker before writing it to the activity's enter-time or
 * exit-time field. pickerMode selects which field is being edited. The enter time is checked only
 * against the activity's allowed time ranges. The exit time is checked against the already chosen
 * enter time and against the selected start and end. Any rejected choice shows a toast and leaves
 * the field unchanged.
 */
package com.selvevex.selvevex.ui.book;

import com.selvevex.selvevex.common.support.DateUtil;
import com.selvevex.selvevex.common.view.pickerview.picker.DateTimePicker;

/**
 * 时间选择回调
 */
class BookShareParkTimeSelectListener implements DateTimePicker.OnDateTimeSelectListener {
    /**
     * 1 means the enter-time picker; any other value is treated as the exit-time picker.
     */
    final int pickerMode;
    final BookShareParkActivity activity;

    BookShareParkTimeSelectListener(BookShareParkActivity activity, int pickerMode) {
        this.activity = activity;
        this.pickerMode = pickerMode;
    }

    @Override
    public void onDateTimeSelected(int year, int month, int day, int hour, int minute, String time) {
        String date = year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (day < 10 ? ("0" + day) : day);
        // Zero-pads hour and minute, so hour 9 and minute 5 become "09:05", the form the range
        // checks compare against.
        String hourAndMin = (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute);
        if (pickerMode == 1) {
            // Only the hour and minute are checked here. On success the picker's full time string
            // is shown unchanged.
            if (!activity.matchTimeRange(hourAndMin)) {
                activity.showToast("请选择合理的时间段");
            } else {
                activity.tvEnterTime.setText(time);
            }
        } else {
            // The enter-time text and the picked string are both parsed as "yyyy-MM-dd HH:mm". The
            // exit time must come strictly after the enter time, so an empty or differently
            // formatted enter field makes this check fail.
            if (!DateUtil.isBeforeDate("" + activity.tvEnterTime.getText(), time, "yyyy-MM-dd HH:mm")) {
                activity.showToast("进场时间必须小于出场时间");
            } else if (activity.timeRanges.size() > 0 && DateUtil.isMoreThanOneDay("" + activity.tvEnterTime.getText(), time)) {
                activity.showToast("请选择合理的时间段");
            } else if (DateUtil.isTimeInRange(hourAndMin, activity.selectedStart, activity.selectedEnd)) {
                activity.tvOutTime.setText(time);
            } else {
                activity.showToast("请选择合理的时间段");
            }
        }
    }
}
