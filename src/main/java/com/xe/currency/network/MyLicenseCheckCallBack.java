/*
 * Runs a one-time Google Play license check for paid builds and records the verdict in the default
 * shared preferences. startLicenseCheck creates a LicenseChecker whose callback, the inner
 * LicenseCheckCallBack, writes "is_checked" and "is_pirated". Once "is_checked" is true, later
 * calls start no new check. On a NOT_LICENSED verdict, PiracyDialogTask shows a dialog on the UI
 * thread that offers to open the paid store listing, and it makes a layout in the hosting activity
 * visible. Callers should call onDestory when finished so that the checker can release its
 * resources.
 */
package com.xe.currency.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.xe.currency.R;
import com.xe.currency.util.Constants;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;

public class MyLicenseCheckCallBack {

	/**
	 * Used for preferences, string resources, the dialog and starting the store activity, so it
	 * must stay valid until the dialog is shown.
	 */
	protected Context context;
	/**
	 * Assigned only in PiracyDialogTask.onPostExecute, taken from context when that context is an
	 * Activity.
	 */
	protected Activity activity;
	/**
	 * Stays null until startLicenseCheck actually starts a check, which is why onDestory tests it.
	 */
	private LicenseChecker checker;

	public MyLicenseCheckCallBack(Context context) {
		this.context = context;
	}

	public void startLicenseCheck() {
		final SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Defaults to false, so the first call on a fresh install goes on to the check.
		boolean checked = settings.getBoolean("is_checked", false);
		// All three conditions must hold. After an allow or NOT_LICENSED result has set
		// "is_checked", this method does nothing.
		if (Settings.isPaidVersion(context) && !checked && Settings.isCheckingLicense()) {
			final String deviceId = Utilities.getDeviceId(context);
			LicenseCheckCallBack license = new LicenseCheckCallBack();
			// Construct the LicenseChecker with a Policy
			checker = new LicenseChecker(context, new ServerManagedPolicy(context, new AESObfuscator(
					Constants.SALT, context.getPackageName(), deviceId)), "YOUR_LICENSE_PUBLIC_KEY");
			// The check is asynchronous: results arrive later through the callback and may not
			// arrive on the UI thread. That is why the dialog is shown through an AsyncTask.
			checker.checkAccess(license);
		}
	}

	public void onDestory() {
		if (checker != null) {
			checker.onDestroy();
		}
	}

	/**
	 * Declared as an inner class so that it can read the outer context when writing preferences.
	 */
	public class LicenseCheckCallBack implements LicenseCheckerCallback {
		@Override
		public void allow(int policyReason) {
			SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(context);
			// commit writes synchronously, so the flag is stored before checkCompleted writes its
			// own entry.
			settings.edit().putBoolean("is_checked", true).commit();
			checkCompleted(false);
		}

		@Override
		public void dontAllow(int policyReason) {
			// Only NOT_LICENSED is acted on. Other reasons, such as a retry, leave "is_checked"
			// false, so the next startLicenseCheck tries again.
			if (policyReason == Policy.NOT_LICENSED) {
				SharedPreferences settings = PreferenceManager
						.getDefaultSharedPreferences(context);
				settings.edit().putBoolean("is_checked", true).commit();
				new PiracyDialogTask().execute();
				checkCompleted(true);
			}

		}

		@Override
		public void applicationError(int errorCode) {
		}

		/**
		 * "is_pirated" is stored separately from "is_checked": false after allow, true after
		 * NOT_LICENSED.
		 */
		private void checkCompleted(boolean pirated) {
			final SharedPreferences settings = PreferenceManager
					.getDefaultSharedPreferences(context);
			settings.edit().putBoolean("is_pirated", pirated).commit();
		}
	}

	/**
	 * doInBackground does no work. The task is used so that onPostExecute, which runs on the UI
	 * thread, can build and show the dialog.
	 */
	private class PiracyDialogTask extends AsyncTask<Void, Void, String> {
		AlertDialog.Builder builder;
		@Override
		protected void onPreExecute() {
			builder = new AlertDialog.Builder(context);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			builder.setTitle(context.getString(R.string.piracy_alert_title))
					.setMessage(context.getString(R.string.piracy_alert_message))
					.setPositiveButton(
							context.getString(R.string.button_accept),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {
									// Accepting sends the user to the paid app's store page.
									openMarket();
								}

							})
					.setNegativeButton(
							context.getString(R.string.button_deny),
							new DialogInterface.OnClickListener() {
								// Declining does nothing beyond the dialog's own dismissal.
								@Override
								public void onClick(
										DialogInterface dialogInterface, int i) {

								}
							})
					.show();

			if(context instanceof Activity){
				activity = (Activity) context;
			}
			// Reveals the rate advisor layout in the hosting activity after the dialog is shown.
			activity.findViewById(R.id.currency_main_rateadvisor_view_layout).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Tries the store URI resource first. If no app handles it, it falls back to the web URL
	 * resource. An ActivityNotFoundException from that second attempt is not caught.
	 */
	private void openMarket() {
		try {
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(context.getString(R.string.xecurrency_paid_market))));
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(context.getString(R.string.xecurrency_paid_url))));
		}
	}
}
