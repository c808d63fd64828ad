package com.xe.currency.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Rows of the older help/info list: one label a row, in the row layout it is given.
 */
public class AppInfoAdapter extends ArrayAdapter<String> {

    public AppInfoAdapter(Context context, int rowLayout, String[] labels) {
        super(context, rowLayout, labels);
    }
}
