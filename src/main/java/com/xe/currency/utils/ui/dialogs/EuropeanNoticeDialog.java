/*
 * Shows the cookie-policy alert, choosing the free or paid-version wording from
 * Settings.isPaidVersion and offering only an OK button that dismisses it. Unlike the dialogs in
 * ui.view, it extends the androidx DialogFragment.
 */
package com.xe.currency.utils.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import androidx.fragment.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import com.xe.currency.R;
import com.xe.currency.util.Settings;

public class EuropeanNoticeDialog extends DialogFragment
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		String cookieNoticeMessage;
		// Free installs get alert_cookie_policy_message; paid ones get the paidversion text.
		if (!Settings.isPaidVersion(getActivity()))
		{
			cookieNoticeMessage = getActivity().getResources().getString(R.string.alert_cookie_policy_message);
		}
		else
		{
			cookieNoticeMessage = getActivity().getResources().getString(R.string.alert_cookie_policy_paidversion_message);
		}

		AlertDialog alert = new AlertDialog.Builder(getActivity())
			.setTitle(R.string.alert_cookie_policy_title)
			.setMessage(cookieNoticeMessage)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
				}
			})
			.setCancelable(false)
			.create();

		// Dims the screen behind the notice.
		alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		return alert;
	}
}
