package com.xe.currency.utils;

import java.util.Calendar;

/**
 * Comparisons of calendar dates and times.
 */
public class CalendarUtils {
    private CalendarUtils() {
    }

    public static boolean isAfter(Calendar first, Calendar second) {
        return first.getTimeInMillis() > second.getTimeInMillis();
    }

    /**
     * Same year, month and day, whatever the time of day.
     */
    public static boolean isSameDate(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }
}
