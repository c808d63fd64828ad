/*
 * Shows a money-transfer web page inside an embedded WebView and sends every link the page tries
 * to follow to a Custom Tab instead. The Custom Tab has a toolbar color, a share button and menu
 * item, and animations, and WebviewFallback is used when no Custom Tab can be opened.
 * onActivityCreated builds the page URL from a resource string plus one of four segment codes,
 * chosen by paid status and the xera_xetrade argument. It then loads the URL. The Custom Tabs
 * service is bound in onStart and unbound in onStop, and once it connects, the same URL is passed
 * to mayLaunchUrl.
 */
package com.xe.currency.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.chrome.CustomTabActivityHelper;
import com.xe.currency.chrome.WebviewFallback;
import com.xe.currency.controller.SocialShare;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.util.Settings;

import javax.inject.Inject;

public class MoneyTransferFragment extends SecondaryFragmentBase implements CustomTabActivityHelper.ConnectionCallback {
	@Inject
	AnalyticsProvider analyticsProvider;
	private Activity mActivity;
	private WebView webView;
	private String url;
	private CustomTabActivityHelper mCustomTabActivityHelper;
	private CustomTabsIntent.Builder intentBuilder;
	/**
	 * Read from the xera_xetrade argument in onCreate and stays false when there are no arguments;
	 * it picks which pair of segment codes is appended to the URL.
	 */
	private boolean fromXERALink = false;
	private View root;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is retained, so the helper, builder and URL survive rotation while the view
		// hierarchy and WebView are rebuilt by onCreateView and onActivityCreated.
		setRetainInstance(true);

		// read fragment arguments
		Bundle args = getArguments();
		if (args != null) {
			fromXERALink = args.getBoolean("xera_xetrade");
		}

		// Created once per retained instance and given this fragment as callback, so
		// onCustomTabsConnected runs when the service binds in onStart.
		mCustomTabActivityHelper = new CustomTabActivityHelper();
		mCustomTabActivityHelper.setConnectionCallback(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@TargetApi(23)
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// mActivity becomes null when the context is not an Activity; the injection here must fill
		// analyticsProvider before trackPageView runs in onActivityCreated.
		mActivity = (context instanceof Activity) ? (Activity) context : null;
		((XeApplication) context.getApplicationContext()).getAppComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		root = inflater.inflate(R.layout.fragment_money_transfer, container, false);
		return root;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The paid version has no ad, so the banner's bottom padding is removed;
		// onConfigurationChanged sets the ad-height padding again only for the free version.
		if (Settings.isPaidVersion(mActivity)) {
			root.findViewById(R.id.money_transfer_banner).setPadding(0, 0, 0, 0);
		}

		// The URL is the resource string, then "?WT.seg_1=", then one code: the paid and free
		// codes of the first pair when fromXERALink is true, or of the second pair otherwise.
		url = getResources().getString(R.string.money_transfer_url) + "?WT.seg_1=";

		if (fromXERALink) {
			url += Settings.isPaidVersion(mActivity.getApplicationContext()) 
					? "XTR-TL-AXANP-ARA-XX-V01-160215"
					: "XTR-TL-AXAN-ARA-XX-V01-160215";
		} else {
			url += Settings.isPaidVersion(mActivity.getApplicationContext()) 
					? "XTR-TL-AXANP-XAP-XX-V01-151001"
					: "XTR-TL-AXAN-XAP-XX-V01-151001";
		}

		trackPageView();

		// Must run before the WebViewClient is installed, because both of its callbacks call
		// intentBuilder.build().
		createChromeCustomTabs();

		webView = (WebView) root.findViewById(R.id.webview);

		webView.getSettings().setJavaScriptEnabled(true);

		//Catch all the URLs and open them in Chrome Custom tabs, falling back to a web view.
		webView.setWebViewClient(new WebViewClient() {
			@TargetApi(Build.VERSION_CODES.N)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				// Returning true stops the WebView from loading the link itself, so only the
				// initial loadUrl is shown in the WebView. This overload serves API 24 and up; the
				// String overload below serves older versions.
				CustomTabActivityHelper.openCustomTab(mActivity, intentBuilder.build(), request.getUrl(), "xe_trade", new WebviewFallback());
				return true;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				CustomTabActivityHelper.openCustomTab(mActivity, intentBuilder.build(), Uri.parse(url), "xe_trade", new WebviewFallback());
				return true;
			}
		});

		if (Build.VERSION.SDK_INT >= 11) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// Only this first load happens inside the WebView; any later navigation is caught by the
		// client above.
		webView.loadUrl(url);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (!Settings.isPaidVersion(mActivity)) {
			root.findViewById(R.id.money_transfer_banner).setPadding(
					0,
					0,
					0,
					(int) getResources().getDimension(R.dimen.ad_view_height));
		}
	}

	/**
	 * Create Chrome Custom tabs objects and set the animations.
	 */
	private void createChromeCustomTabs() {
		// The builder is tied to the helper's current session, so tabs opened from it can use the
		// warm-up started in onCustomTabsConnected.
		intentBuilder = new CustomTabsIntent.Builder(mCustomTabActivityHelper.getSession());
		intentBuilder.setToolbarColor(ContextCompat.getColor(mActivity, R.color.dark_bg));

		String actionLabel = getString(R.string.main_share);
		Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_white_24dp);

		Intent actionIntent = SocialShare.makeMoneyTransferSocialShareIntent(mActivity);
		// A single immutable PendingIntent backs both the toolbar action button and the menu item
		// added below.
		PendingIntent pendingIntent = PendingIntent.getActivity(mActivity.getApplicationContext(), 0,
		                                                        actionIntent, PendingIntent.FLAG_IMMUTABLE);

		// Displaying the share icon in the browser
		intentBuilder.setActionButton(icon, actionLabel, pendingIntent);

		intentBuilder.setShowTitle(true);

		// Adding the Share menu item
		intentBuilder.addMenuItem(getString(R.string.main_share), pendingIntent);

		// Setting the desired animations for the url opening
		intentBuilder.setStartAnimations(mActivity, R.anim.enter_right, R.anim.leave_left);
		intentBuilder.setExitAnimations(mActivity, android.R.anim.slide_in_left,
		                                android.R.anim.slide_out_right);

	}

	/**
	 * Sets analytics tracking for this page
	 */
	private void trackPageView() {
		analyticsProvider.trackView("Money Transfer", null);
		//Adding WebTrends tracking data
		analyticsProvider.trackEvent("Money Transfer viewed", null);
	}

	@Override
	public void onCustomTabsConnected() {
		// url is set in onActivityCreated, which runs before onStart binds the service, so it is
		// already built when this callback fires.
		mCustomTabActivityHelper.mayLaunchUrl(Uri.parse(url), null, null);
	}

	@Override
	public void onCustomTabsDisconnected() {

	}

	@Override
	public void onStart() {
		super.onStart();
		mCustomTabActivityHelper.bindCustomTabsService(mActivity);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Paired with the bind in onStart, so the service connection is held only while the
		// fragment is visible.
		mCustomTabActivityHelper.unbindCustomTabsService(mActivity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the callback so the helper no longer calls into this fragment after it is
		// destroyed.
		mCustomTabActivityHelper.setConnectionCallback(null);
	}

	/**
	 * Share Action
	 */
	public void shareMoneyTransfer() {

		// Opens the system chooser for the same share intent used by the Custom Tab action, with
		// request code 406.
		Intent shareChartIntent = SocialShare.makeMoneyTransferSocialShareIntent(mActivity);
		String shareActionTitle = getResources().getString(R.string.main_share);

		// Create intent to show share options (official Android chooser).
		startActivityForResult(Intent.createChooser(shareChartIntent,
		                                            shareActionTitle), 406);
	}
}
