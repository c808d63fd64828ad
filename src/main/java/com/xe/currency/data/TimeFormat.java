/*
 * Builds user-facing time labels: an absolute "updated" stamp using the device's locale date and
 * time formats, and a relative age label styled bold and dark orange. The relative label picks the
 * largest unit whose threshold is reached, from minutes up to years. A private helper then chooses
 * between the singular and plural string resources for that unit.
 */
package com.xe.currency.data;

import android.content.Context;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.xe.currency.R;

import java.text.DateFormat;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Weeks;
import org.joda.time.Years;

public class TimeFormat {
    /**
     * Stamps the current wall-clock time.
     */
    public static String getUpdatedTimeString(Context context) {
        return getUpdatedTimeString(context, System.currentTimeMillis());
    }

    public static String getUpdatedTimeString(Context context, long datetime) {
        DateFormat fmtDate = android.text.format.DateFormat.getDateFormat(context);
        DateFormat fmtTime = android.text.format.DateFormat.getTimeFormat(context);

        Date d = new Date(datetime);
        // Result is the status_time text, two spaces, the date, one space, then the time.
        return context.getString(R.string.status_time)
                 + "  " + fmtDate.format(d)
                 + " " + fmtTime.format(d);
    }

    public static SpannableString getTimeSinceUpdate(Context ctx, long lastTime) {
        DateTime dtEnd = new DateTime();
        DateTime dtStart = new DateTime(lastTime);

        // Joda counts whole units and truncates, so 119 minutes is 1 hour. A lastTime in the
        // future gives a negative count and falls into the empty branch.
        int minutes = Minutes.minutesBetween(dtStart, dtEnd).getMinutes();
        int weeks = Weeks.weeksBetween(dtStart, dtEnd).getWeeks();
        int months = Months.monthsBetween(dtStart, dtEnd).getMonths();
        int years = Years.yearsBetween(dtStart, dtEnd).getYears();

        SpannableStringBuilder timeSubHeading = new SpannableStringBuilder();

        if (minutes < 1) {
            // Just report nothing
        } else {
            String timeText;
            if (minutes < 60) {
                timeText = createElapsedString(ctx, minutes, R.string.min_old, R.string.mins_old);
            } else if (minutes < 24 * 60) {
                // Integer division, so 150 minutes gives 2 hours.
                timeText = createElapsedString(ctx, minutes / 60, R.string.hour_old, R.string.hours_old);
            } else if (weeks < 1) {
                // Weeks below 1 means under seven days, so this yields 1 to 6. For example, 3000
                // minutes / 1440 gives 2 days.
                timeText = createElapsedString(ctx, minutes / (24 * 60), R.string.day_old, R.string.days_old);
            } else if (months < 1) {
                timeText = createElapsedString(ctx, weeks, R.string.week_old, R.string.weeks_old);
            } else if (years < 1) {
                timeText = createElapsedString(ctx, months, R.string.month_old, R.string.months_old);
            } else {
                timeText = createElapsedString(ctx, years, R.string.year_old, R.string.years_old);
            }

            StyleSpan span = new StyleSpan(Typeface.BOLD);
            ForegroundColorSpan clrSpan = new ForegroundColorSpan(ContextCompat.getColor(ctx, android.R.color.holo_orange_dark));
            timeSubHeading.append(timeText);
            // Both spans cover the whole text, which is the only content appended.
            timeSubHeading.setSpan(span, 0, timeSubHeading.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeSubHeading.setSpan(clrSpan, 0, timeSubHeading.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Empty when less than a minute has passed.
        return new SpannableString(timeSubHeading);
    }

    private static String createElapsedString(Context ctx, int measure, int singularRes, int pluralRes) {
        // Only exactly 1 uses the singular text. Every other count is passed as the format
        // argument of the plural text.
        if (measure == 1) {
            return ctx.getString(singularRes);
        } else {
            return String.format(ctx.getString(pluralRes), measure);
        }
    }
}
