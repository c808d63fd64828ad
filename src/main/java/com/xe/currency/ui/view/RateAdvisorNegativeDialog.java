package com.xe.currency.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.xe.currency.R;
import com.xe.currency.fragment.RateAdvisorFragment;

/**
 * Warns that more was received than the mid-market rate gives, and offers to swap the two amounts
 * of the rate advisor that shows it (its target fragment).
 */
public class RateAdvisorNegativeDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.rate_advisor_negative_message)
                .setPositiveButton(R.string.rate_advisor_swap_amounts, (dialog, which) ->
                        ((RateAdvisorFragment) getTargetFragment()).correctCurrencies())
                .setNegativeButton(R.string.rate_advisor_keep_amounts, null)
                .create();
    }
}
