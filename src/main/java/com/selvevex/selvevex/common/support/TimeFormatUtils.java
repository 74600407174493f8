/*
 * Formats millisecond durations as day, hour and minute text or as mm:ss, pads fields to two
 * digits, and parses date strings to epoch milliseconds. It extends DateUtils so it can call
 * parseDate directly.
 */
package com.selvevex.selvevex.common.support;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

public class TimeFormatUtils extends DateUtils {

    /**
     * format the timeMillis to "dd天HH时mm分"
     *
     * @param timeMillis 输入的时间戳
     * @return 返回一个格式化之后的字符串
     */
    public static String formatDaysHoursMinutes(long timeMillis) {
        StringBuffer sb = new StringBuffer();
        // With 90,061,000 ms (1 day, 1 h, 1 min, 1 s), days = 1 and the result is "1天01时01分".
        // Seconds are dropped.
        long days_m = timeMillis / (3600 * 1000 * 24);
        // The day part is left out when under a full day, and hours and minutes always print.
        if (days_m > 0) {//大于一天
            sb.append(days_m);
            sb.append("天");
        }
        long hours_m = (timeMillis % (3600 * 1000 * 24)) / (3600 * 1000);//减掉了整天的，剩下的都是零时了。
        sb.append(padTwoDigits(hours_m));
        sb.append("时");
        long minutes_m = (timeMillis % (3600 * 1000)) / (60 * 1000);
        sb.append(padTwoDigits(minutes_m));
        sb.append("分");
        return sb.toString();
    }

    public static String formatHoursMinutes(long timeMillis) {
        StringBuffer sb = new StringBuffer();
        long days_m = timeMillis / (3600 * 1000 * 24);
        // Whole days fold into hours, so 90,061,000 ms gives "25时01分".
        long hours_m = (timeMillis % (3600 * 1000 * 24)) / (3600 * 1000) + days_m * 24;
        sb.append(padTwoDigits(hours_m));
        sb.append("时");
        long minutes_m = (timeMillis % (3600 * 1000)) / (60 * 1000);
        sb.append(padTwoDigits(minutes_m));
        sb.append("分");
        return sb.toString();
    }

    public static String formatMinutesSeconds(long timeMillis) {
        // Zero or negative values give "00:00".
        if (timeMillis <= 0) return "00:00";
        StringBuffer sb = new StringBuffer();
        // Minutes are taken modulo one hour, so 3,661,000 ms shows "01:01" and the hour is lost.
        long minutes_m = (timeMillis % (3600 * 1000)) / (60 * 1000);
        sb.append(padTwoDigits(minutes_m));
        sb.append(":");
        long seconds_m = (timeMillis % (1000 * 60)) / (1000);
        sb.append(padTwoDigits(seconds_m));
        return sb.toString();
    }

    /**
     * 不足两位的补0
     *
     * @param time 输入一个时间
     * @return 返回一个补0后的字符串。
     */
    public static String padTwoDigits(long time) {
        // Values below 10 get a leading zero: 7 becomes "07", and 123 stays "123".
        if (time < 10) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    /**
     * 将时间字符串转换为时间戳
     *
     * @param time   时间字符串
     * @param format 时间字符串的格式
     * @return 毫秒(ms)
     */
    public static long parseTimeMillis(String time, String format) {
        long timeMillis = 0;
        try {
            if (StringUtils.isNotEmpty(time)) {
                // An empty format falls back to "yyyy-MM-dd HH:mm:ss".
                Date date = StringUtils.isEmpty(format) ? parseDate(time, new String[]{"yyyy-MM-dd HH:mm:ss"}) : parseDate(time, new String[]{format});
                timeMillis = date.getTime();
            }
        } catch (Exception e) {
            // Empty input or a parse failure returns 0.
            e.printStackTrace();
        }
        return timeMillis;
    }
}
