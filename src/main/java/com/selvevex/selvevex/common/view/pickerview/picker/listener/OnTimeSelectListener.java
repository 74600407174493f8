/*
 * From a date picker, index2 is the zero-based month and index3 is the day minus one.
 */
package com.selvevex.selvevex.common.view.pickerview.picker.listener;

/**
 * 日期选择回调：年、月、日三列的位置和 yyyy-MM-dd 格式的日期
 */
public interface OnTimeSelectListener {
    void onTimeSelected(int index1, int index2, int index3, String date);
}
