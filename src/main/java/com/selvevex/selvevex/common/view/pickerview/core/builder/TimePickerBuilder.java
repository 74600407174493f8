/*
 * Collects picker options and creates a TimePickerView, and the constructor overload chosen sets
 * the mode. TimePickerListener and DateTimePicker's listener give date-time mode, and the package
 * OnTimeSelectListener gives date mode. TimePickerView.OnTimeSelectListener gives time mode; it is
 * reachable through the protected constructor or TimePickerView.Builder. The listener is kept as
 * an Object and dispatched by its type once a value is confirmed.
 */
package com.selvevex.selvevex.common.view.pickerview.core.builder;

import android.app.Activity;

import com.selvevex.selvevex.common.view.pickerview.picker.DateTimePicker;
import com.selvevex.selvevex.common.view.pickerview.picker.listener.OnTimeSelectListener;
import com.selvevex.selvevex.common.view.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * 时间选择器的构建器：监听器的类型决定选择的内容（日期时间、日期或时刻）
 */
public class TimePickerBuilder {
    private final Activity activity;
    private final int type;
    private final Object listener;
    private String cancelText;
    private String submitText;
    /**
     * Both years default to the current year, so the date wheels span only that year unless
     * setStartYear or setEndYear is called.
     */
    private int startYear = Calendar.getInstance().get(Calendar.YEAR);
    private int endYear = startYear;

    public TimePickerBuilder(Activity activity, TimePickerView.TimePickerListener listener) {
        this(activity, TimePickerView.TYPE_DATE_TIME, listener);
    }

    public TimePickerBuilder(Activity activity, DateTimePicker.OnDateTimeSelectListener listener) {
        this(activity, TimePickerView.TYPE_DATE_TIME, listener);
    }

    public TimePickerBuilder(Activity activity, OnTimeSelectListener listener) {
        this(activity, TimePickerView.TYPE_DATE, listener);
    }

    protected TimePickerBuilder(Activity activity, TimePickerView.OnTimeSelectListener listener) {
        this(activity, TimePickerView.TYPE_TIME, listener);
    }

    private TimePickerBuilder(Activity activity, int type, Object listener) {
        this.activity = activity;
        this.type = type;
        this.listener = listener;
    }

    public TimePickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public TimePickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public TimePickerBuilder setStartYear(int startYear) {
        this.startYear = startYear;
        return this;
    }

    public TimePickerBuilder setEndYear(int endYear) {
        this.endYear = endYear;
        return this;
    }

    public TimePickerView build() {
        // Texts that were never set are passed as null. The year bounds matter only in date and
        // date-time modes.
        TimePickerView pickerView = new TimePickerView(activity, type, startYear, endYear, listener);
        pickerView.setCancelText(cancelText);
        pickerView.setConfirmText(submitText);
        return pickerView;
    }
}
