/*
 * Supplies labels and start dates for chart timespans. The constructor loads display names from
 * string resources into an array indexed by each ChartTimespans ordinal, so the array order
 * follows the enum order. getStartDateCal counts back from the current date and time by the chosen
 * span.
 */
package com.xe.currency.data;

import android.content.Context;

import com.xe.currency.R;

import java.util.Calendar;

/** Generate and return options for displaying the chart */
public class TimespanOptions {
    /**
     * Ordinals index the names array, so reordering the constants changes which label goes with
     * which span.
     */
    public enum ChartTimespans {
        DAY,
        WEEK,
        MONTH,
        THREE_MONTH,
        YEAR,
        FIVE_YEAR,
        TEN_YEAR
    }
    /**
     * Lengths in days, used with DAY_OF_YEAR.
     */
    public static final int DAY_LENGTH  = 1;
    public static final int WEEK_LENGTH = 7;
    public static final int YEAR_LENGTH = 365;
    
    private String[] names;
    
    public TimespanOptions(Context context) {
        names = new String[ChartTimespans.values().length];
        names[ChartTimespans.DAY.ordinal()] = 
                context.getString(R.string.timespan_one_day);
        names[ChartTimespans.WEEK.ordinal()] = 
                context.getString(R.string.timespan_one_week);
        names[ChartTimespans.MONTH.ordinal()] = 
                context.getString(R.string.timespan_one_month);
        names[ChartTimespans.THREE_MONTH.ordinal()] = 
                context.getString(R.string.timespan_three_months);
        names[ChartTimespans.YEAR.ordinal()] = 
                context.getString(R.string.timespan_one_year);
        names[ChartTimespans.FIVE_YEAR.ordinal()] = 
                context.getString(R.string.timespan_five_year);
        names[ChartTimespans.TEN_YEAR.ordinal()] = 
                context.getString(R.string.timespan_ten_year);
    }
    
    public String[] getOptionsText() {
        return names;
    }
    
    public static Calendar getStartDateCal(ChartTimespans timespan) {
        // Starts from the current date and time in the default zone. Only the date moves, so the
        // time of day is kept.
        Calendar cal = Calendar.getInstance();
        switch (timespan) {
            case DAY:
                cal.add(Calendar.DAY_OF_YEAR, - DAY_LENGTH);
                break;
            case WEEK:
                cal.add(Calendar.DAY_OF_YEAR, - WEEK_LENGTH);
                break;
            case MONTH:
                // Calendar.add clamps the day of month; for example, 31 March minus one month
                // gives the last day of February.
                cal.add(Calendar.MONTH, - 1);
                break;
            case THREE_MONTH:
                cal.add(Calendar.MONTH, - 3);
                break;
            case YEAR:
                cal.add(Calendar.YEAR, - 1);
                break;
            case FIVE_YEAR:
                cal.add(Calendar.YEAR, - 5);
                break;
            case TEN_YEAR:
                cal.add(Calendar.YEAR, - 10);
                break;
            // Every current constant has its own case, so this fallback of one month applies only
            // to constants added later.
            default:
                cal.add(Calendar.MONTH, - 1);
        }
        return cal;
    }
}
