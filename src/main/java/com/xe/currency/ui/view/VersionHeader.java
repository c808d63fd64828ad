package com.xe.currency.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.util.Utilities;

import java.util.Calendar;

public class VersionHeader extends RelativeLayout {

    public VersionHeader(Context context) {
        super(context);
        populateVersionInfo();
    }

    public VersionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        populateVersionInfo();
    }

    public VersionHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        populateVersionInfo();
    }

    private void populateVersionInfo() {

        final Context context = getContext();
        // Inflated directly into this layout, so the findViewById calls below find the header's
        // own children.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.version_header, this);

        // Show the version information
        String version = Utilities.getApplicationVersion(context);
        TextView tvVersionText = (TextView) findViewById(R.id.version);
        // The version string is substituted into the localized version format string.
        tvVersionText.setText(String.format(context.getString(R.string.version), version));

        // Show the current year in the copyright line
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The year comes from the device calendar when the view is built and is not refreshed
        // afterwards.
        TextView tvCopyrightText = (TextView) findViewById(R.id.copyright);
        tvCopyrightText.setText(String.format(context.getString(R.string.copyright), year));
    }
}
