// Stand-in for the Material DateTimePicker library (com.wdullaer:materialdatetimepicker, not served by the registry):
// only the members this app calls, on Android's own date and time pickers. Not the library's code.
package com.wdullaer.materialdatetimepicker.time;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A time picker in a dialog fragment. The time picked is moved to the nearest selectable time
 * when selectable times are set, else rounded down to the minute interval and held at the
 * maximum time.
 */
public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second);
    }

    private OnTimeSetListener listener;
    private Timepoint initialTime;
    private boolean is24HourMode;
    private Timepoint[] selectableTimes;
    private Timepoint maxTime;
    private int minuteInterval = 1;

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, int second,
            boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.listener = listener;
        dialog.initialTime = new Timepoint(hourOfDay, minute, second);
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    public void setSelectableTimes(Timepoint[] selectableTimes) {
        this.selectableTimes = selectableTimes;
    }

    public void setMaxTime(int hour, int minute, int second) {
        maxTime = new Timepoint(hour, minute, second);
    }

    public void setTimeInterval(int hourInterval, int minuteInterval) {
        this.minuteInterval = minuteInterval;
    }

    Timepoint validate(Timepoint picked) {
        if (selectableTimes != null && selectableTimes.length > 0) {
            Timepoint nearest = selectableTimes[0];
            for (Timepoint time : selectableTimes)
                if (Math.abs(time.toSeconds() - picked.toSeconds()) < Math.abs(nearest.toSeconds() - picked.toSeconds()))
                    nearest = time;
            return nearest;
        }
        Timepoint rounded = new Timepoint(picked.getHour(), picked.getMinute() - picked.getMinute() % minuteInterval, 0);
        return maxTime != null && rounded.compareTo(maxTime) > 0 ? maxTime : rounded;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new android.app.TimePickerDialog(requireContext(), (picker, hour, minute) -> {
            Timepoint time = validate(new Timepoint(hour, minute, 0));
            listener.onTimeSet(this, time.getHour(), time.getMinute(), time.getSecond());
        }, initialTime.getHour(), initialTime.getMinute(), is24HourMode);
    }
}
