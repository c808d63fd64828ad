package com.xe.currency.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.xe.currency.R;

/**
 * Warns that the rate the user got is below the mid-market rate.
 */
public class RateAdvisorNegativeDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.rate_advisor_negative_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
