/*
 * Preference row that places a SeekBar in the row's widget frame, with optional min and max labels
 * read from XML attributes. The slider range comes from the accelerometer sensitivity integer
 * resources. The stored value is the slider position mirrored against that maximum, so moving the
 * slider right stores a smaller number. onSetInitialValue fills progress before the view is built.
 * Every slider move persists the value, and releasing the slider calls notifyChanged.
 */
package com.xe.currency.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.util.Utilities;

public class SliderPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    /**
     * Null when the attribute is absent, in which case the layout's own label text stays.
     */
    private String minLabel, maxLabel;
    private int maxValue;
    /**
     * Stored, non-inverted value, kept in step with what persistInt writes.
     */
    private int progress;

    public SliderPreference(Context context) {
        super(context);
    }

    public SliderPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    private SliderPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SliderPreference,
                defStyle, 0);

        // Indices are positions in the SliderPreference styleable array: index 1 is read as the
        // min label and index 0 as the max label.
        minLabel = a.getString(1);
        maxLabel = a.getString(0);

        a.recycle();
    }

    @Override
    protected View onCreateView(ViewGroup parent) {

        View v = super.onCreateView(parent);
        ViewGroup widgetFrame = (ViewGroup) v.findViewById(android.R.id.widget_frame);
        widgetFrame.setVisibility(View.VISIBLE);


        // With attachToRoot true, inflate returns widgetFrame itself, so the lookups below search
        // the frame's subtree.
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.slider_preference, widgetFrame, true);
        // On API 15 and below, a second, detached copy is inflated and returned as the whole row
        // instead of v.
        if (Build.VERSION.SDK_INT <= 15) {
            customView = LayoutInflater.from(getContext()).inflate(R.layout.slider_preference, parent, false);
        }

        if (minLabel != null) {
            TextView min = (TextView) customView.findViewById(R.id.min);
            min.setText(minLabel);
        }

        if (maxLabel != null) {
            TextView max = (TextView) customView.findViewById(R.id.max);
            max.setText(maxLabel);
        }

        Resources r = parent.getResources();
        int minVal = r.getInteger(R.integer.accelerometer_sensitivity_min);
        maxValue = r.getInteger(R.integer.accelerometer_sensitivity_max);
        // For example, min 100 and max 500 give a range of 400, so slider positions 0 to 400 map
        // to stored values 500 down to 100.
        int range = maxValue - minVal;

        SeekBar slider = (SeekBar) customView.findViewById(R.id.slider);
        slider.setMax(range);
        // The slider shows the stored value inverted
        slider.setProgress(maxValue - progress);
        // The listener is attached after setProgress, so placing the thumb does not trigger a
        // persist.
        slider.setOnSeekBarChangeListener(this);
        return Build.VERSION.SDK_INT <= 15 ? customView : v;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // The slider is inverted in the UI, so reverse it before storing
        progress = maxValue - i;
        persistInt(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Listeners are notified once per drag, not on every step.
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Falls back to 300 when the attribute has no integer.
        return a.getInt(index, 300);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (restorePersistedValue) {
            // Restore existing state
            progress = this.getPersistedInt(progress);
        } else {
            // Set default state from the XML attribute
            int def = 0;
            try {
                // A default that is not an Integer is logged, and def stays 0.
                def = (Integer) defaultValue;
            } catch (Exception e) {
                Utilities.log(Log.ERROR, "XECurrency", "Invalid default value: " + defaultValue.toString());
            }
            // Writes the default to storage so that later restores find it.
            persistInt(def);
            progress = def;

        }
    }
}
