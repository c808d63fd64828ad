/*
 * Builds the trial-status alert from InAppPurchase.getTrialStatus(). TrialStart gets an
 * informational message with a single OK button. The two-week, one-week and ended states, and any
 * status not listed, share a subscribe button and a cancel button and differ only in title and
 * message. Subscribe reads the payment option at click time and opens the matching purchase
 * activity.
 */
package com.xe.currency.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.xe.currency.R;
import com.xe.currency.appinfo.InAppPurchase;
import com.xe.currency.appinfo.PurchaseGoogleItem;
import com.xe.currency.appinfo.PurchaseSamsungItem;
import com.xe.currency.util.Settings;

public class TrialExpireDialog extends DialogFragment
{
	/**
	 * Written in the subscribe handler and used only within that click.
	 */
	private Settings.AppPaymentOptions paymentOption;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		AlertDialog alert;

		// None leaves the builder empty, so that dialog has no title, message or buttons.
		switch (InAppPurchase.getTrialStatus())
		{
			case None:
				break;

			case TrialStart:
				builder.setTitle(R.string.post_alert_trial_title);
				builder.setMessage(R.string.post_alert_trial_message);
				builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

				break;


			case TrialTwoWeeks:
			case TrialOneWeek:
			case TrialEnded:
			default:
				// The status is read again to choose the text; a status that reaches the outer
				// default matches nothing here and gets only the two buttons.
				switch (InAppPurchase.getTrialStatus())
				{
					case TrialEnded:
						builder.setTitle(R.string.post_alert_expired_title);
						builder.setMessage(R.string.post_alert_expired_message);
						break;

					case TrialTwoWeeks:
						builder.setTitle(R.string.post_alert_two_week_title);
						builder.setMessage(R.string.post_alert_two_week_message);
						break;

					case TrialOneWeek:
						builder.setTitle(R.string.post_alert_one_week_title);
						builder.setMessage(R.string.post_alert_one_week_message);
						break;

					default:
						break;
				}

				builder.setPositiveButton(R.string.subscribe_now, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						paymentOption = Settings.getAppPaymentOption(getActivity());
						switch (paymentOption)
						{
							case SAMSUNG:
								Intent itemPurchaseSamsung = InAppPurchase.getIntentPurchaseXE(new Intent(getActivity(), PurchaseSamsungItem.class));
								startActivity(itemPurchaseSamsung);
								dialog.dismiss();
								break;

							case GOOGLE:
								Intent itemPurchaseGoogle = InAppPurchase.getIntentPurchaseXE(new Intent(getActivity(), PurchaseGoogleItem.class));
								// Only this branch asks for a result, with request code 0, which
								// returns to this fragment's onActivityResult.
								startActivityForResult(itemPurchaseGoogle, 0);
								dialog.dismiss();
								break;

							default:
								// Any other payment option leaves the dialog open.
								break;
						}
					}
				});

				builder.setNegativeButton(R.string.post_alert_two_week_cancel_button, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});

			break;
		}

		alert = builder.create();

		alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		return alert;
	}
}
