/*
 * String-based date and time helpers built on SimpleDateFormat, with a new formatter for every
 * call. The parsing helpers catch ParseException, print it and return false, zero or null instead
 * of throwing. The overlap check works as a pipeline: hasOverlappingRanges sorts the 'HH:mm-HH:mm'
 * strings and compares pairs, toTimeRanges turns one string into minute-of-day intervals and
 * splits a range that crosses midnight, and isOverlapping tests two such interval lists.
 */
package com.selvevex.selvevex.common.support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DateUtil {

    // yyyy-MM-dd
    public static boolean isBeforeOrEqualDate(String date1, String date2) {
        // Inputs are trimmed before parsing; equal dates count as before-or-equal, and a null
        // argument throws on trim.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date1 = date1.trim();
        date2 = date2.trim();
        try {
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            return d1.before(d2) || d1.equals(d2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isBeforeOrEqualTime(String time1, String time2) {
        // Both times parse onto the same base day, so only hour and minute are compared; 23:00 is
        // therefore not before 01:00.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        time1 = time1.trim();
        time2 = time2.trim();

        try {
            Date d1 = sdf.parse(time1);
            Date d2 = sdf.parse(time2);
            return d1.before(d2) || d1.equals(d2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static boolean isBeforeDate(String time1, String time2, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        time1 = time1.trim();
        time2 = time2.trim();

        try {
            Date d1 = sdf.parse(time1);
            Date d2 = sdf.parse(time2);
            // Strictly before: equal times return false.
            if (d1.before(d2)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date parseDate(String time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static boolean isMoreThanOneDay(String time1, String time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d1 = sdf.parse(time1);
            Date d2 = sdf.parse(time2);
            long diff = d2.getTime() - d1.getTime();
            // Requires strictly more than 24 hours; an exact 24-hour gap, or a d1 later than d2,
            // gives false.
            if (diff > 86400000) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sorts the caller's list in place, then tests each entry against every earlier one and stops
     * at the first overlap; lists with fewer than two entries give false. Entries must have the
     * form 'HH:mm-HH:mm'.
     */
    public static boolean hasOverlappingRanges(List<String> rangesArrays, String a, String b) {
        boolean flag = false;

        Collections.sort(rangesArrays);

        for (int i = 0; i < rangesArrays.size(); i++) {
            if (i > 0) {
                String c = rangesArrays.get(i);
                String[] ca = c.split(b);
                for (int j = 0; j < rangesArrays.size(); j++) {
                    if (j != i) {
                        if (j <= i) {
                            String d = rangesArrays.get(j);
                            String[] da = d.split(b);
                            ArrayList<String> list1 = toTimeRanges(rangesArrays.get(i));
                            ArrayList<String> list2 = toTimeRanges(rangesArrays.get(j));

                            boolean isOverlapping = isOverlapping(list1, list2);
                            if (isOverlapping) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (flag) {
                break;
            }
        }
        return flag;
    }

    /**
     * Intervals are closed, so touching ends overlap: 480-600 and 600-700 give max 600 <= min 600.
     * The break leaves only the inner loop, but the result stays true.
     */
    public static boolean isOverlapping(ArrayList<String> schedule1, ArrayList<String> schedule2) {
        boolean isOverlapping = false;
        for (String time1 : schedule1) {
            String[] timeA = time1.split("-");

            for (String time2 : schedule2) {
                String[] timeB = time2.split("-");
                if (Math.max(Integer.parseInt(timeA[0]), Integer.parseInt(timeB[0])) <= Math.min(Integer.parseInt(timeA[1]), Integer.parseInt(timeB[1]))) {
                    isOverlapping = true;
                    break;
                }
            }
        }
        return isOverlapping;
    }

    /**
     * Example: '22:00-02:00' gives start 1320 and end 120, so the range crosses midnight and
     * becomes ['1320-1440', '0-120'], while '08:00-10:00' gives ['480-600']. An equal start and
     * end counts as wrapping and covers the whole day.
     */
    public static ArrayList<String> toTimeRanges(String schedule) {
        String[] parts = schedule.split("-");
        Date date1 = parseDate(parts[0], "HH:mm");

        Date date2 = parseDate(parts[1], "HH:mm");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        int startMinute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        calendar.setTime(date2);
        int endMinute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

        ArrayList<String> array = new ArrayList<>();

        if (endMinute > startMinute) {
            array.add(startMinute + "-" + endMinute);
        } else {
            array.add(startMinute + "-" + "1440");
            array.add("0" + "-" + endMinute);
        }
        return array;
    }

    /**
     * Example with start 23:00, end 07:00 and test 02:00: the end moves to the next day, the test
     * moves too because it is before the start, the end is not before the test, the start then
     * moves a day ahead and the end is before it, so the result is true. With 09:00, 17:00 and
     * test 08:00 the test moves to the next day, lands after the end and gives false. An equal
     * start and end always gives false.
     */
    public static boolean isTimeInRange(String testTime, String startTime, String endTime) {
        if (!testTime.matches("^([0-1][0-9]|2[0-3]):([0-5][0-9])$")
                || !startTime.matches("^([0-1][0-9]|2[0-3]):([0-5][0-9])$")
                || !endTime.matches("^([0-1][0-9]|2[0-3]):([0-5][0-9])$")) {
            // Each argument must be a two-digit 24-hour HH:mm string; anything else throws before
            // any parsing.
            throw new IllegalArgumentException("Not a valid time, expecting HH:MM:SS format");
        }
        boolean valid = false;
        try {
            java.util.Date inTime = new SimpleDateFormat("HH:mm").parse(testTime);
            Calendar testCalendar = Calendar.getInstance();
            testCalendar.setTime(inTime);

            java.util.Date endDate = new SimpleDateFormat("HH:mm").parse(endTime);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endDate);

            java.util.Date startDate = new SimpleDateFormat("HH:mm").parse(startTime);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startDate);

            Date current = inTime;


            /*
             * if end date is less than the start date then add a day her.
             * 
             * For e.g. if you have selected
             * Start Time: 23:00:00
             * End Time: 07:00:00
             * 
             */
            if (endDate.compareTo(startDate) < 0) {
                endCalendar.add(Calendar.DATE, 1);
                endDate = endCalendar.getTime();

            }
            if (inTime.compareTo(startDate) < 0) {
                testCalendar.add(Calendar.DATE, 1);
                current = testCalendar.getTime();
            }

            /*
             * Check to see if time fits within start date and and date.
             */
            if (!endDate.before(current)) {
                if (endDate.after(startDate)) {
                    //add one day to the startDate.
                    startCalendar.add(Calendar.DATE, 1);
                    startDate = startCalendar.getTime();
                }
                if (endDate.before(startDate)) {
                    valid = true;
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return valid;
    }

    /**
     * 获取两个时间之间的秒数
     *
     * @param time1  时间1
     * @param time2  时间2
     * @param format 时间格式
     * @return 秒数
     */
    public static Long getDiffSeconds(String time1, String time2, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        long diff = 0;
        try {
            Date d1 = sdf.parse(time1);
            Date d2 = sdf.parse(time2);
            diff = d2.getTime() - d1.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Integer division truncates toward zero, and a parse failure yields 0; for example,
        // 10:00:00 to 10:01:30 gives 90.
        return diff / 1000;
    }

    public static String now() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formats with the device's default time zone and locale.
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }
}
