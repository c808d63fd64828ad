/*
 * Builds ACTION_SEND intents for the share features, each a static method that reads string
 * resources from the given context, joins them with newlines into EXTRA_TEXT and returns the
 * intent without starting it. Most are plain text. The chart and profile variants instead declare
 * image/png, attach a fixed PNG from the app's files/images directory through the app's
 * FileProvider, and grant the receiver read access to it. No state is kept between calls.
 */
package com.xe.currency.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.core.content.FileProvider;

import com.xe.currency.R;

import java.io.File;

public class SocialShare {
	
	public static Intent makeSocialShareIntent(Context context) {
		Intent socialShareIntent = new Intent();
		String app_URL_android = context.getString(R.string.app_URL_android);
		
		String shareText = context
				.getString(R.string.app_share_tout) + "\n"+ app_URL_android;

		socialShareIntent.setAction(Intent.ACTION_SEND);
		socialShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		socialShareIntent.setType("text/plain");
		
		return socialShareIntent;
	}

	public static Intent makeChartSocialShareIntent(Context context, String fromCurrency, String toCurrency) {
		Intent socialShareIntent = new Intent();
		String app_URL_android = context.getString(R.string.app_URL_android);
		String app_URL_charts  = context.getString(R.string.app_URL_currencypairChartsShare);
		// The chart message format receives one pair argument: for fromCurrency USD and toCurrency
		// EUR it gets "USD/EUR". The charts URL format gets the two codes as separate arguments,
		// so both formats must expect those argument counts.
		String shareText = String.format(context.getString(R.string.app_share_charts), fromCurrency + "/" + toCurrency) + "\n"
											+ String.format(app_URL_charts, fromCurrency, toCurrency)+ "\n" + app_URL_android;

		socialShareIntent.setAction(Intent.ACTION_SEND);
		socialShareIntent.setType("image/png");
		// The PNG is looked up by a fixed name under files/images, and this method only builds a
		// reference to it, so the image must already be written there for the receiver to read it.
		File imagePath = new File(context.getFilesDir().getAbsolutePath() + "/images/");
		File graphImage = new File(imagePath,"chartsShare.png");
		// The authority is the package name plus ".fileprovider" and must match the provider
		// declared in the manifest; getUriForFile throws IllegalArgumentException when the file's
		// directory is not among that provider's configured paths.
		Uri uriGraph = FileProvider.getUriForFile(context.getApplicationContext(),
				context.getPackageName().concat(".fileprovider"),
				graphImage);
		// setFlags replaces any flags rather than adding to them; the read grant lets the
		// receiving app open the content URI placed in EXTRA_STREAM.
		socialShareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		socialShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		socialShareIntent.putExtra(Intent.EXTRA_STREAM, uriGraph);

		return socialShareIntent;
	}

	public static Intent makeProfileSocialShareIntent(Context context, String curProfile) {
		Intent socialShareIntent = new Intent();
		String app_URL_android = context.getString(R.string.app_URL_android);
		String app_URL_currency  = context.getString(R.string.app_URL_currency);
		// The profile code fills the message format and is also appended directly to
		// app_URL_currency with no separator: for curProfile EUR the second line is that resource
		// followed at once by EUR.
		String shareText = String.format(context.getString(R.string.app_share_profile), curProfile) + "\n"
				+ app_URL_currency +  curProfile+ "\n" + app_URL_android;

		socialShareIntent.setAction(Intent.ACTION_SEND);
		socialShareIntent.setType("image/png");
		File imagePath = new File(context.getFilesDir().getAbsolutePath() + "/images/");
		File profileImage = new File(imagePath,"currencyProfile.png");
		Uri uriGraph = FileProvider.getUriForFile(context.getApplicationContext(),
				context.getPackageName().concat(".fileprovider"),
				profileImage);
		socialShareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		socialShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		socialShareIntent.putExtra(Intent.EXTRA_STREAM, uriGraph);
		return socialShareIntent;
	}

	public static Intent makeRateAdvisorSocialShareIntent(Context context, String fromCode, String toCode) {
		Intent socialShareIntent = new Intent();
		String currencies = fromCode + "/" + toCode;
		String shareText = String.format(context.getString(R.string.app_share_rateadvisor), currencies) + "\n" + context.getString(R.string.app_URL_android);

		socialShareIntent.setAction(Intent.ACTION_SEND);

		socialShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		socialShareIntent.setType("text/plain");

		return socialShareIntent;
	}

	public static Intent makeRateSocialShareIntent(Context context, String rate) {
		Intent socialShareIntent = new Intent();
		String app_URL_android = context.getString(R.string.app_URL_android);
		String app_URL_default  = context.getString(R.string.app_URL_default);
		// The caller's rate string comes first, unformatted, followed by the rate message and two
		// URL lines.
		String shareText = rate + "\n" + context.getString(R.string.app_share_rate) + "\n"
				+ app_URL_default+ "\n" + app_URL_android;

		socialShareIntent.setAction(Intent.ACTION_SEND);
		socialShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		socialShareIntent.setType("text/plain");

		return socialShareIntent;
	}

	/**
	 * Shares only the given link as plain text, adding nothing from resources.
	 */
	public static Intent makeInternalAdShareIntent(Context context, String link) {
		Intent customAdShareIntent = new Intent();

		customAdShareIntent.setAction(Intent.ACTION_SEND);
		customAdShareIntent.putExtra(Intent.EXTRA_TEXT, link);
		customAdShareIntent.setType("text/plain");

		return customAdShareIntent;
	}

	public static Intent makeMoneyTransferSocialShareIntent(Context context) {
		Intent socialShareIntent = new Intent();

		String shareText = context.getResources().getString(R.string.share_message_bank) + "\n" + context.getResources().getString(R.string.share_URL_bank);
		socialShareIntent.setAction(Intent.ACTION_SEND);
		socialShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		socialShareIntent.setType("text/plain");
		return socialShareIntent;
	}


	public static Intent makeBlogSocialShareIntent(Context context) {
		Intent socialShareIntent = new Intent();

		// The message and app name are joined with a space, and the blog URL goes on a second
		// line.
		String shareText = context.getString(R.string.app_share_blog) + " " + context.getString(R.string.app_name_xe) + "\n" + context.getString(R.string.blog_URL);
		socialShareIntent.setAction(Intent.ACTION_SEND);
		socialShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		socialShareIntent.setType("text/plain");
		return socialShareIntent;
	}

	public static Intent makeBlogPostSocialShareIntent(Context context, String articleTitle, String articleLink) {
		Intent socialShareIntent = new Intent();

		String shareText = context.getString(R.string.app_share_blog) + " " + articleTitle + "\n" + articleLink;
		socialShareIntent.setAction(Intent.ACTION_SEND);
		socialShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		socialShareIntent.setType("text/plain");
		return socialShareIntent;
	}

	public static Intent makeRateAlertsSocialShareIntent(Context context) {
		Intent socialShareIntent = new Intent();
		String shareText = context.getString(R.string.app_share_blog) + " " + context.getString(R.string.app_share_alerts) + "\n" + context.getString(R.string.app_URL_android);
		socialShareIntent.setAction(Intent.ACTION_SEND);
		socialShareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		socialShareIntent.setType("text/plain");
		return socialShareIntent;
	}
}
