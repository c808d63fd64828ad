package com.xe.currency.ui.view;

import android.app.AlertDialog;
import android.content.Context;

import com.xe.currency.R;

/**
 * Tells that a currency without rates can't be the base.
 */
public class BaseNoRatesDialog extends AlertDialog {
    public BaseNoRatesDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.base_no_rates_message));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (OnClickListener) null);
    }
}
