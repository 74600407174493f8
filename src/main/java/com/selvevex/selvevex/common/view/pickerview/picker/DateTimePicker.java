package com.selvevex.selvevex.common.view.pickerview.picker;

/**
 * 日期时间选择（由 TimePickerBuilder 生成的 TimePickerView 显示）
 */
public class DateTimePicker {

    /**
     * 日期时间选择回调，月份从 1 开始，time 为 yyyy-MM-dd HH:mm 格式
     */
    public interface OnDateTimeSelectListener {
        void onDateTimeSelected(int year, int month, int day, int hour, int minute, String time);
    }
}
