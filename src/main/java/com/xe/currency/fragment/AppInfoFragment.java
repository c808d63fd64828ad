/*
 * Shows the help and info menu as a list of labels and routes each tap to an activity, an email
 * chooser, a result returned to the host, a purchase flow or a custom tab. The label list is
 * rebuilt on activity creation and on every resume, adding an upgrade entry while a trial is
 * active or over. A custom-tab builder is prepared once, with a share action whose intent carries
 * the upgrade URL. The url field is shared by openUrl and the connection callback, which pre-loads
 * whatever it holds. Analytics is started and stopped around the fragment's visible lifecycle.
 */
package com.xe.currency.fragment;

import android.app.Activity;
import android.app.ListFragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import com.xe.currency.R;
import com.xe.currency.activity.AboutActivity;
import com.xe.currency.activity.ChangelogActivity;
import com.xe.currency.activity.FAQActivity;
import com.xe.currency.activity.LibrariesActivity;
import com.xe.currency.adapter.AppInfoAdapter;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.appinfo.InAppPurchase;
import com.xe.currency.appinfo.PurchaseGoogleItem;
import com.xe.currency.appinfo.PurchaseSamsungItem;
import com.xe.currency.chrome.CustomTabActivityHelper;
import com.xe.currency.chrome.WebviewFallback;
import com.xe.currency.controller.SocialShare;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;

public class AppInfoFragment extends ListFragment implements CustomTabActivityHelper.ConnectionCallback {

	private Activity mActivity;
	private String[] listItems;
	private String url;
	private CustomTabActivityHelper mCustomTabActivityHelper;
	private CustomTabsIntent.Builder intentBuilder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = context instanceof Activity ? (Activity) context : null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		updateListItems();
		createChromeCustomTabs();
	}

	private void updateListItems() {

		listItems = new String[]{
				getString(R.string.lbl_tutorial),
				getString(R.string.menu_help1),
				getString(R.string.lbl_about),
				getString(R.string.lbl_rate),
				getString(R.string.lbl_contact),
				getString(R.string.lbl_appliedContent),
				getString(R.string.lbl_Changelog),
				getString(R.string.lbl_thirdParties)
		};

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mActivity);
		// The upgrade entry is appended last when Settings reports a trial or the trial_over
		// preference is true; otherwise the eight-item list stands.
		if (Settings.getTrial(mActivity) || settings.getBoolean("trial_over", false)) {
			listItems = new String[]{
					getString(R.string.lbl_tutorial),
					getString(R.string.menu_help1),
					getString(R.string.lbl_about),
					getString(R.string.lbl_rate),
					getString(R.string.lbl_contact),
					getString(R.string.lbl_appliedContent),
					getString(R.string.lbl_Changelog),
					getString(R.string.lbl_thirdParties),
					getString(R.string.lbl_upgradeToFull)
			};
		}
		AppInfoAdapter adapter = new AppInfoAdapter(mActivity, R.layout.row_appinfo, listItems);
		setListAdapter(adapter);
	}

	private void createChromeCustomTabs() {
		url = this.getString(R.string.app_URL_upgradeSS);
		mCustomTabActivityHelper = new CustomTabActivityHelper();
		mCustomTabActivityHelper.setConnectionCallback(this);

		// The builder is tied to the helper's session as it is at this moment and is reused by
		// every openUrl call.
		intentBuilder = new CustomTabsIntent.Builder(mCustomTabActivityHelper.getSession());

		intentBuilder.setToolbarColor(ContextCompat.getColor(mActivity, R.color.black));

		String shareLabel 	= getResources().getString(R.string.app_share);
		Bitmap icon 		= BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_white_24dp);

		// The share intent holds url as read above, so sharing from any page opened later still
		// sends that address.
		Intent shareIntent 	= SocialShare.makeInternalAdShareIntent(mActivity, url);
		PendingIntent pendingIntent =
				PendingIntent.getActivity(mActivity.getApplicationContext(), 0, shareIntent, PendingIntent.FLAG_IMMUTABLE);
		intentBuilder.setActionButton(icon, shareLabel, pendingIntent);
		intentBuilder.setShowTitle(true);
		intentBuilder.addMenuItem(getResources().getString(R.string.app_share), pendingIntent);
		intentBuilder.setStartAnimations(mActivity, R.anim.slide_in_right, R.anim.slide_out_left);
		intentBuilder.setExitAnimations(mActivity, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// Taps are dispatched by comparing the label text rather than the position, so each branch
		// works in either list variant; the labels must stay distinct, because the first match
		// wins.
		String text = listItems[position];

		// Click event for app tutorial.
		if (text.equals(getString(R.string.lbl_tutorial))) {
			// Returns RESULT_OK with start_tour set and finishes; only a caller that started the
			// activity for a result receives it.
			Intent returnAppTour = new Intent();
			returnAppTour.putExtra("start_tour", true);
			mActivity.setResult(Activity.RESULT_OK, returnAppTour);
			mActivity.finish();
			// Click event for about box
		} else if (text.equals(getString(R.string.lbl_about))) {
			startActivity(new Intent(mActivity, AboutActivity.class));
			// Click event for viewing FAQ.
		} else if (text.equals(getString(R.string.menu_help1))) {
			startActivity(new Intent(mActivity, FAQActivity.class));
			// Click event for app review
		} else if (text.equals(getString(R.string.lbl_rate))) {
			// url is reset here because the applied content branch overwrites the same field.
			url = getString(R.string.app_URL_upgradeSS);
			openUrl();
			// Click event for contacting developers
		} else if (text.equals(getString(R.string.lbl_contact))) {
			// The mailto URI carries the address resource, and the device information goes in the
			// body; the chooser lets the user pick the mail app.
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					"mailto", getString(R.string.app_Email), null))
					.putExtra(Intent.EXTRA_TEXT, Utilities.getDeviceInformation(mActivity));
			startActivity(Intent.createChooser(intent, getString(R.string.action_send_mail)));
			// Click event for applied content page
		} else if (text.equals(getString(R.string.lbl_appliedContent))) {
			url = getString(R.string.app_URL_appliedContent);
			openUrl();
			// Click event for Changelog
		} else if (text.equals(getString(R.string.lbl_Changelog))) {
			startActivity(new Intent(mActivity, ChangelogActivity.class));
			// Click event for open source libraries
		} else if (text.equals(getString(R.string.lbl_thirdParties))) {
			startActivity(new Intent(mActivity, LibrariesActivity.class));
			// Click event for purchasing upgrade
		} else if (text.equals(getString(R.string.lbl_upgradeToFull))) {

			Intent purchaseIntent;
			// The two payment options differ: one starts its purchase activity plainly, the other
			// starts it for a result with request code 0; any other option does nothing.
			switch (Settings.getAppPaymentOption(mActivity)) {

				case SAMSUNG:
					purchaseIntent = InAppPurchase.getIntentPurchaseXE(
							new Intent(mActivity, PurchaseSamsungItem.class));
					startActivity(purchaseIntent);
					break;

				case GOOGLE:
					purchaseIntent = InAppPurchase.getIntentPurchaseXE(
							new Intent(mActivity, PurchaseGoogleItem.class));
					startActivityForResult(purchaseIntent, 0);
					break;
			}
		}
	}

	private void openUrl() {
		// The page view path embeds the full URL; for example, url u gives "/Web/u".
		AnalyticsManager.trackPageView(mActivity, String.format("/Web/%s", url));
		CustomTabActivityHelper.openCustomTab(
				mActivity, intentBuilder.build(), Uri.parse(url), "internal_ad", new WebviewFallback());
	}

	@Override public void onPause() {
		super.onPause();
		// Analytics stops on every pause and restarts in onStart or onResume if not running.
		AnalyticsManager.stop(mActivity);
	}

	@Override public void onStart() {
		super.onStart();
		if (!AnalyticsManager.isRunning()) {
			AnalyticsManager.start(mActivity);
		}
		// A page view is recorded on every start, after analytics is running.
		AnalyticsManager.trackPageView(mActivity, "/Help");
	}

	@Override public void onResume() {
		super.onResume();
		if (!AnalyticsManager.isRunning()) {
			AnalyticsManager.start(mActivity);
		}
		// Rebuilding here lets the upgrade entry appear or vanish when the trial state changed
		// while away; on first show the list is also built in onActivityCreated.
		updateListItems();
	}

	@Override
	public void onCustomTabsConnected() {
		// Asks the custom-tab service to pre-load the current url, which is the upgrade URL until
		// a tap changes it.
		mCustomTabActivityHelper.mayLaunchUrl(Uri.parse(url), null, null);
	}

	@Override
	public void onCustomTabsDisconnected() {

	}
}
