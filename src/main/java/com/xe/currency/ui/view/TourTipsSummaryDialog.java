/*
 * Full-screen dialog that shows a single tips image; tapping the image closes it and opens
 * TourDialog. onCreateDialog inflates the layout, loads the image with Picasso and stores false
 * under the app-started preference key. onStart locks the host activity to portrait and stretches
 * the window over the screen, and onDestroy releases the orientation lock, so the two must stay
 * paired.
 */
package com.xe.currency.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.xe.currency.R;

/**
 * A DialogFragment subclass that displays tips and hints summary to the user on the first use of the app.
 * To show a dialog with this fragment you would create the dialog using
 * {@link com.xe.currency.ui.view.TourTipsSummaryDialog#TourTipsSummaryDialog} and show it using {@code show(getFragmentManager(), "tourTipsSummaryDialog");}.
 */
public class TourTipsSummaryDialog extends DialogFragment implements View.OnClickListener
{

    private ImageView tourSummaryImage;

    private SharedPreferences prefs;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogLayout = inflater.inflate(R.layout.fragment_tour_tips_summary, null);

        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setView(dialogLayout)
                .create();


        tourSummaryImage = (ImageView) dialogLayout.findViewById(R.id.tour_summary_image);
        tourSummaryImage.setOnClickListener(this);

        Picasso.with(getActivity())
                .load(R.drawable.tour_summary_image_notification)
                .into(tourSummaryImage);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // apply() writes asynchronously, and the flag is cleared every time the dialog is built,
        // not only the first time.
        prefs.edit().putBoolean(getString(R.string.key_pref_app_started), false).apply();

        return alert;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // Window size and background are set here, once the dialog has been created, so the
            // layout fills the whole screen on the dialog_background color.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int color = ContextCompat.getColor(getActivity(), R.color.dialog_background);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public void onClick(View view)
    {
        // A null dialog makes the click do nothing.
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            switch (view.getId())
            {

                case R.id.tour_summary_image:
                    // Dismissing first removes this dialog so the tour dialog is shown on its own;
                    // the orientation lock is released later in onDestroy.
                    dialog.dismiss();
                    TourDialog tourDialog = new TourDialog();
                    tourDialog.show(getFragmentManager(), "tourDialog");
                    break;
                default:
                    break;
            }
        }
    }
}
