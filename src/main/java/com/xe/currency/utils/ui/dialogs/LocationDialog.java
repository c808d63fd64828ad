/*
 * Asks whether location may be used and stores the answer in the default shared preferences.
 * Building the dialog already sets both "already asked" keys to true, before any answer. Each
 * answer saves the allow-location-display choice and the seen_location_dialog flag; only a yes
 * then requests the location permissions.
 */
package com.xe.currency.utils.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import androidx.fragment.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.xe.currency.R;
import com.xe.currency.utils.PermissionUtils;

public class LocationDialog extends DialogFragment
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog alert = new AlertDialog.Builder(getActivity())
			.setTitle(R.string.loc_alert_title)
			.setMessage(R.string.loc_alert_message)
			.setPositiveButton(R.string.loc_alert_loc_yes, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					saveLocationChoice(true);
					dialog.dismiss();

					// Runs after the choice is saved, so the stored preference is already true
					// when the permission prompt appears.
					PermissionUtils.getLocationPermissions(getActivity());
				}
			}).setNegativeButton(R.string.loc_alert_loc_no, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					saveLocationChoice(false);
					dialog.dismiss();
				}
			}).setCancelable(false)
			.create();

		alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// commit() writes synchronously, so the asked flags are stored even if the dialog is never
		// answered.
		prefs.edit().putBoolean(getString(R.string.key_pref_already_asked_ad_location), true).commit();
		prefs.edit().putBoolean(getString(R.string.key_pref_already_asked_dialog_location), true).commit();
		return alert;
	}

	private void saveLocationChoice(boolean allow)
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		prefs.edit().putBoolean(getString(R.string.key_pref_allow_location_display), allow).commit();
		// A literal key, unlike the others, which come from string resources.
		prefs.edit().putBoolean("seen_location_dialog", true).commit();
	}
}
