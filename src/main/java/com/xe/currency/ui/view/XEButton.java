package com.xe.currency.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The button of the older screens' layouts (the currency row's swipe menu).
 */
public class XEButton extends AppCompatButton {
    public XEButton(Context context) {
        super(context);
    }

    public XEButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
