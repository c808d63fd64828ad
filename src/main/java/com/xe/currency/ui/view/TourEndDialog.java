/*
 * Shows the end-of-tour prompt with three choices and passes the user's pick to the hosting
 * activity. Both onAttach overloads cast the host to AppTourEventListener and keep it in listener,
 * throwing a ClassCastException with a readable message when the host is of another type.
 * onCreateDialog builds the alert and registers this fragment as its show listener, so onShow can
 * restyle the buttons once they exist. Exit only dismisses, while restart and skip dismiss and
 * then call onAppTourRestart or onAppTourEnd.
 */
package com.xe.currency.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xe.currency.R;

import java.util.Locale;

public class TourEndDialog extends DialogFragment implements DialogInterface.OnShowListener
{
	/**
	 * Kept from onCreateDialog so that onShow can reach the dialog's buttons.
	 */
	private AlertDialog alert; 
	/**
	 * Evaluated once per process; it is true on API 21 and later, where onShow uppercases and
	 * resizes the buttons.
	 */
	private static final boolean IS_MATERIAL_DESIGN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	private AppTourEventListener listener;
	
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		Activity activity = null;
		if (context instanceof Activity)
		{
			activity = (Activity) context;
		}
		try
		{
			listener = (AppTourEventListener) activity;
		}
		catch (ClassCastException e)
		{
			// The hosting activity did not implement our listener; bail!
			throw new ClassCastException(activity.toString() + " must implement AppTourEventListener");
		}
	}

	/**
	 * Variant called with the hosting activity on older platform versions.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try
		{
			listener = (AppTourEventListener) activity;
		}
		catch (ClassCastException e)
		{
			// The hosting activity did not implement our listener; bail!
			throw new ClassCastException(activity.toString() + " must implement AppTourEventListener");
		}
	}

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Set dialog message
        builder.setMessage(R.string.tour_end_dialog_message);
        
        // Set buttons
        builder.setNegativeButton(R.string.tour_end_dialog_button_exit, new DialogInterface.OnClickListener() 
        {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}
		});
        builder.setPositiveButton(R.string.tour_end_dialog_button_restart, new DialogInterface.OnClickListener() 
        {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
				listener.onAppTourRestart();
			}
		});
        builder.setNeutralButton(R.string.tour_end_dialog_button_skip, new DialogInterface.OnClickListener() 
        {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
				listener.onAppTourEnd();
			}
		});
        
        alert = builder.create();
        // Dims the content behind the alert; the flags and the mask are the same value, so only
        // that bit changes.
        alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        alert.setOnShowListener(this);
        return alert;
    }

	@Override
	public void onShow(DialogInterface dialog) 
	{
		// An AlertDialog builds its buttons only when it is shown, which is why the styling runs
		// here and not in onCreateDialog.
		if (IS_MATERIAL_DESIGN)
		{
			materializeButton(alert.getButton(AlertDialog.BUTTON_POSITIVE));
			materializeButton(alert.getButton(AlertDialog.BUTTON_NEGATIVE));
			materializeButton(alert.getButton(AlertDialog.BUTTON_NEUTRAL));
		}
	}
	
    private void materializeButton(Button button)
    {
    	if (button != null)
    	{
    		// Show the button text in upper case.
        	button.setText(button.getText().toString().toUpperCase(Locale.getDefault()));
        	// The cast requires LinearLayout params on the button; any other type throws
        	// ClassCastException.
        	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        	
        	// MATERIAL: Stretching the buttons for material design UX will leave the text in incorrect position; Better
        	//           that we have extra empty space on right and left, while text aligned at the gravity center
        	if (IS_MATERIAL_DESIGN)
    		{
        		// With WRAP_CONTENT and equal weights, leftover width is shared evenly: three
        		// buttons of weight 10 each get 10/30, a third, of the spare space.
        		layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
    		}
        	else
        	{
        		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        	}
        	
        	layoutParams.weight = 10.0f;
    		// Lets long uppercase labels wrap instead of being cut off.
    		button.setSingleLine(false);
        	button.setLayoutParams(layoutParams);
    	}
    }
}
