package com.xe.currency.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the older screens' layouts.
 */
public class XETextView extends AppCompatTextView {
    public XETextView(Context context) {
        super(context);
    }

    public XETextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
