// Stand-in for the Material DateTimePicker library (com.wdullaer:materialdatetimepicker, not served by the registry):
// only the members this app calls, on Android's own date and time pickers. Not the library's code.
package com.wdullaer.materialdatetimepicker.time;

/** A time of day that the time picker may offer. */
public class Timepoint implements Comparable<Timepoint> {
    private final int hour;
    private final int minute;
    private final int second;

    public Timepoint(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    int toSeconds() {
        return hour * 3600 + minute * 60 + second;
    }

    @Override
    public int compareTo(Timepoint other) {
        return toSeconds() - other.toSeconds();
    }
}
