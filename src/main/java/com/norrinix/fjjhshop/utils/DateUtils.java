package com.norrinix.fjjhshop.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic over "yyyy-MM-dd HH:mm:ss" text, and the weeks settlement is counted in.
 */
public class DateUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The time one month after the given one; text that is not a date comes back as it is. */
    public static String subMonth(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(PATTERN).parse(date));
            calendar.add(Calendar.MONTH, 1);
            return new SimpleDateFormat(PATTERN).format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** The time one month after the given one, when a low rating takes effect. */
    public static String suMonthon(String date) {
        return subMonth(date);
    }

    /** Whether the first time lies before the second; false when either cannot be read. */
    public static boolean compare_date(String first, String second) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(PATTERN);
            return format.parse(first).before(format.parse(second));
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    /** The time from the second moment to the first, as days and hours, e.g. "2天3小时". */
    public static String HrDifference(String end, String start) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(PATTERN);
        long diff = format.parse(end).getTime() - format.parse(start).getTime();
        long hours = diff / (60 * 60 * 1000);
        return hours / 24 + "天" + hours % 24 + "小时";
    }

    /** The Monday of the week before the one the date lies in. */
    public static Date getLastWeekMonday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.add(Calendar.DATE, -7);
        return calendar.getTime();
    }

    /** Last week's Sunday as "yyyy-MM-dd": the end of what can be settled now. */
    public static String getLastTimeInterval() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getLastWeekMonday(new Date()));
        calendar.add(Calendar.DATE, 6);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
}
