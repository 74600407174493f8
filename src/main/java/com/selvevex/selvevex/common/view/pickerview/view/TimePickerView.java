/*
 * Builds option wheels for one of three modes and turns the confirmed wheel positions back into a
 * Calendar. Time mode offers hours and minutes. Date mode offers years from startYear, months, and
 * days 1 to 31. Date-time mode offers one entry per day from January 1 of startYear to December 31
 * of endYear, then hours and minutes. onOptionsSelect formats the result with PATTERNS[type] and
 * calls the listener with the signature matching its type.
 */
package com.selvevex.selvevex.common.view.pickerview.view;

import android.app.Activity;
import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.selvevex.selvevex.common.view.pickerview.core.builder.TimePickerBuilder;
import com.selvevex.selvevex.common.view.pickerview.picker.DateTimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间选择器：时刻（时、分）、日期（年、月、日）或日期时间（日期、时、分）三种滚轮，
 * 确定后按监听器的类型回调所选的值和格式化后的文字
 */
public class TimePickerView extends OptionsPickerView<String> implements OptionsPickerView.OnOptionsSelectListener {
    public static final int TYPE_TIME = 0;
    public static final int TYPE_DATE = 1;
    public static final int TYPE_DATE_TIME = 2;
    /**
     * Indexed by the TYPE_ constants, so their values 0, 1 and 2 must stay in step with this
     * order.
     */
    private static final String[] PATTERNS = {"HH:mm", "yyyy-MM-dd", "yyyy-MM-dd HH:mm"};

    private final int type;
    private final int startYear;
    private final Object listener;

    public TimePickerView(Context context, int type, int startYear, int endYear, Object listener) {
        super(context);
        this.type = type;
        this.startYear = startYear;
        this.listener = listener;
        setOnOptionsSelectListener(this);

        Calendar now = Calendar.getInstance();
        if (type == TYPE_TIME) {
            wheelOptions.setPicker(numbers(0, 23), numbers(0, 59), null, false);
            wheelOptions.setCurrentItems(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), 0);
        } else if (type == TYPE_DATE) {
            wheelOptions.setPicker(numbers(startYear, endYear), numbers(1, 12), numbers(1, 31), false);
            // Wheel positions are offsets. The current month index is used directly because the
            // month wheel starts at 01 while Calendar months start at 0, and day 1 is position 0.
            wheelOptions.setCurrentItems(now.get(Calendar.YEAR) - startYear, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) - 1);
        } else {
            SimpleDateFormat format = new SimpleDateFormat(PATTERNS[TYPE_DATE], Locale.getDefault());
            String today = format.format(now.getTime());
            ArrayList<String> dates = new ArrayList<>();
            int todayIndex = 0;
            Calendar date = new GregorianCalendar(startYear, Calendar.JANUARY, 1);
            // Adds one string per day. The position whose text equals today's becomes the initial
            // selection, and it stays 0 if today lies outside the range.
            while (date.get(Calendar.YEAR) <= endYear) {
                String text = format.format(date.getTime());
                if (text.equals(today)) {
                    todayIndex = dates.size();
                }
                dates.add(text);
                date.add(Calendar.DAY_OF_MONTH, 1);
            }
            wheelOptions.setPicker(dates, numbers(0, 23), numbers(0, 59), false);
            wheelOptions.setCurrentItems(todayIndex, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        }
    }

    private static ArrayList<String> numbers(int from, int to) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Pads to two digits, e.g. 7 gives "07"; four-digit years print unchanged.
            list.add(String.format(Locale.US, "%02d", i));
        }
        return list;
    }

    public void show(Activity activity) {
        show();
    }

    @Override
    public void onOptionsSelect(int option1, int option2, int option3) {
        Calendar calendar = Calendar.getInstance();
        if (type == TYPE_TIME) {
            calendar.set(Calendar.HOUR_OF_DAY, option1);
            calendar.set(Calendar.MINUTE, option2);
        } else if (type == TYPE_DATE) {
            // Sets day 1 first so a short month cannot roll over, then clamps the day. E.g.
            // February of a non-leap year with day position 30 gives min(31, 28) = 28.
            calendar.set(startYear + option1, option2, 1);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(option3 + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            // The day position counts days from January 1 of startYear, e.g. option1 40 gives
            // February 10. option2 and option3 are the hour and minute.
            calendar.set(startYear, Calendar.JANUARY, 1, option2, option3);
            calendar.add(Calendar.DAY_OF_MONTH, option1);
        }
        // Seconds keep the current time's value, but none of the patterns print them.
        String text = new SimpleDateFormat(PATTERNS[type], Locale.getDefault()).format(calendar.getTime());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Listener types are checked in this order, and only the first match is called. Date-time
        // listeners get the month counted from 1, the nested OnTimeSelectListener also gets the
        // calendar's date, and the package listener gets the raw wheel positions.
        if (listener instanceof TimePickerListener) {
            ((TimePickerListener) listener).onTimeSelected(year, month, day, hour, minute, text);
        } else if (listener instanceof DateTimePicker.OnDateTimeSelectListener) {
            ((DateTimePicker.OnDateTimeSelectListener) listener).onDateTimeSelected(year, month, day, hour, minute, text);
        } else if (listener instanceof OnTimeSelectListener) {
            // In time mode the calendar keeps today's date, so this is today in yyyy-MM-dd.
            String date = new SimpleDateFormat(PATTERNS[TYPE_DATE], Locale.getDefault()).format(calendar.getTime());
            ((OnTimeSelectListener) listener).onTimeSelected(hour, minute, date, text);
        } else if (listener instanceof com.selvevex.selvevex.common.view.pickerview.picker.listener.OnTimeSelectListener) {
            ((com.selvevex.selvevex.common.view.pickerview.picker.listener.OnTimeSelectListener) listener)
                    .onTimeSelected(option1, option2, option3, text);
        }
    }

    /**
     * 时刻选择的构建器
     */
    public static class Builder extends TimePickerBuilder {
        /**
         * Passes the nested OnTimeSelectListener, which selects TimePickerBuilder's protected
         * constructor and therefore time mode.
         */
        public Builder(Activity activity, OnTimeSelectListener listener) {
            super(activity, listener);
        }
    }

    /**
     * 时刻选择回调：时、分，当天日期 yyyy-MM-dd 和 HH:mm 格式的时刻
     */
    public interface OnTimeSelectListener {
        void onTimeSelected(int hour, int minute, String date, String time);
    }

    /**
     * 日期时间选择回调，月份从 1 开始，selectedTime 为 yyyy-MM-dd HH:mm 格式
     */
    public interface TimePickerListener {
        void onTimeSelected(int year, int month, int day, int hour, int minute, String selectedTime);
    }
}
