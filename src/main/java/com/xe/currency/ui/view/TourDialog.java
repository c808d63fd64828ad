package com.xe.currency.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.xe.currency.R;
import com.xe.currency.activity.AppTourActivity;

/**
 * Shown when the tips summary's image is tapped: offers the app tour and starts it on request.
 */
public class TourDialog extends DialogFragment
{
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.tour_dialog_message)
                .setPositiveButton(R.string.tour_dialog_button_start, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        startActivity(new Intent(getActivity(), AppTourActivity.class));
                    }
                })
                .setNegativeButton(R.string.tour_dialog_button_later, null)
                .create();
    }
}
