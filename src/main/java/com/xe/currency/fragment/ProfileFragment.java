/*
 * Shows the profile of one currency: its name, nicknames, unit symbols, and lists of coins and
 * banknotes split into frequent and rare. The currency comes from the "currency" argument, or is
 * the base currency when the lookup fails. A currency picked in the dropdown is requested again
 * once the change is confirmed. Requests run through UpdateTask, and replies come back to
 * handleMessage through a Handler. A reply either refreshes the active currency list or stores
 * ProfileData and rebuilds the content layout by appending title and row views in a fixed order.
 * shareCurrencyProfile saves a PNG snapshot of the screen and opens a share chooser.
 */
package com.xe.currency.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.controller.SocialShare;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.android.commons.tmi.model.ProfileData;
import com.xe.currency.network.TmiRequestBuilder;
import com.xe.currency.network.TmiResponseParser;
import com.xe.currency.network.UpdateTask;
import com.xe.currency.ui.CurrencyChangeListener;
import com.xe.currency.ui.view.SingleCurrencyDropdown;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;
import com.xe.tmi.service.CurrencyMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ProfileFragment extends SecondaryFragmentBase implements
		Handler.Callback, CurrencyChangeListener {
	private View root;
	private SingleCurrencyDropdown dropDown;
	private Activity mActivity;
	private CurrencyData currencyData;
	private CurrenciesDataManager currenciesDataManager;
	/**
	 * Stays null until a reply has been parsed; because the instance is retained, a non-null value
	 * lets onActivityCreated redraw after rotation without a new request.
	 */
	private ProfileData profile;
	private LinearLayout content;
	private TextView loadingText;
	private View nameTitle;
	private View currencyName;
	private View nicknamesTitle;
	private View nicknames;
	private View symbolsTitle;
	private View symbols;
	private View coinsTitle;
	private View coinsRare;
	private View coinsFrequent;
	private View banknotesTitle;
	private View banknotesFrequent;
	private View banknotesRare;
	/**
	 * When true, onActivityCreated sends one extra update request with an empty TmiRequest and
	 * then clears the flag, so a retained instance does not repeat it.
	 */
	private boolean launchExternal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);

		// Defaults to the empty string, so without arguments the lookup below misses and the base
		// currency is used.
		String currencyCode = "";

		Bundle args = getArguments();
		if (args != null) {
			currencyCode = args.getString("currency");
			launchExternal = args.getBoolean("refresh_external_launch");
		}

		// mActivity is already set here because onAttach runs before onCreate.
		currenciesDataManager = CurrenciesDataManager.getInstance(mActivity);
		currencyData = currenciesDataManager.findCurrencyByCode(currencyCode);
		if (currencyData == null) {
			currencyData = currenciesDataManager.getBaseCurrency();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		root = inflater.inflate(R.layout.fragment_profile, container, false);

		// Rows are inflated with no parent so that updateView can add them to content later; each
		// uses profile_name, which holds the profile_name and profile_subtitle text views.
		nicknames = inflater.inflate(R.layout.profile_name,
				null);

		currencyName = inflater.inflate(R.layout.profile_name,
				null);

		nicknames = inflater.inflate(R.layout.profile_name,
				null);

		symbols = inflater.inflate(R.layout.profile_name,
				null);

		coinsFrequent = inflater.inflate(R.layout.profile_name,
				null);

		coinsRare = inflater.inflate(R.layout.profile_name,
				null);

		banknotesFrequent = inflater.inflate(R.layout.profile_name,
				null);

		banknotesRare = inflater.inflate(R.layout.profile_name,
				null);

		setSectionTitles(inflater);

		return root;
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
		mActivity = (context instanceof Activity) ? (Activity) context : null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		content = (LinearLayout) root.findViewById(R.id.profile_holder);
		loadingText = (TextView) root.findViewById(R.id.loading);

		if (Settings.isPaidVersion(mActivity)) {
			root.findViewById(R.id.profile_banner).setPadding(0, 0, 0, 0);
		}

		dropDown = (SingleCurrencyDropdown) root
				.findViewById(R.id.profile_currency_picker);
		dropDown.setup(currencyData);
		dropDown.setChangeListener(this);

		// A retained instance that already has a profile redraws at once; otherwise the profile is
		// fetched for the current currency.
		if (profile == null) {
			requestProfile(currencyData.getCode());
		} else {
			updateView();
		}

		if (launchExternal) {
			// The handler is created on the UI thread here, so the UpdateTask reply runs
			// handleMessage on that thread.
			Handler handler = new Handler(this);

			UpdateTask updateTask = new UpdateTask(mActivity, handler);

			updateTask.execute(CurrencyMessage.TmiRequest.newBuilder());

			launchExternal = false;
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		String tag = String
				.format("/CurrencyProfile/%s", currencyData.getCode());
		AnalyticsManager.trackPageView(mActivity.getApplicationContext(), tag);

		//Adding WebTrends tracking data
		AnalyticsManager.trackPageViewWebtrends(tag);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if (!Settings.isPaidVersion(mActivity)) {
			root.findViewById(R.id.profile_banner).setPadding(
					0,
					0,
					0,
					(int) getResources().getDimension(R.dimen.ad_view_height));
		}
	}

	private void requestProfile(String curCode) {
		// Clears the rows of the last profile before the loading text is shown; the reply then
		// appends a fresh set of rows.
		content.removeAllViews();
		loadingText.setText(getString(R.string.currency_profile_loading));
		loadingText.setVisibility(View.VISIBLE);

		Handler handler = new Handler(this);

		UpdateTask updateTask = new UpdateTask(mActivity, handler);

		// The default request is copied into a builder so the profile request for curCode can be
		// added before it is executed.
		CurrencyMessage.TmiRequest.Builder request = TmiRequestBuilder.getDefaultRequest(
				mActivity).toBuilder();

		TmiRequestBuilder.addProfileRequest(request, curCode);

		updateTask.execute(request);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// Only what value 307 is handled. If obj is not a TmiResponse, the parser gets null.
		case 307:
			CurrencyMessage.TmiResponse tmiResponse = null;
			if (msg.obj instanceof CurrencyMessage.TmiResponse) {
				tmiResponse = (CurrencyMessage.TmiResponse) msg.obj;

			}
			TmiResponseParser parser = new TmiResponseParser(mActivity,
					tmiResponse);
			ArrayList<CurrencyData> updatedCurrencies = parser.getActiveList();
			// A reply with a non-empty active list is treated as a rate update: the list is stored
			// and profile is left unchanged. Any other reply replaces profile, and a null profile
			// makes updateView show the error text.
			if (updatedCurrencies != null && updatedCurrencies.size() > 0) {
				parseRatesResponse(updatedCurrencies);
				break;
			}
			profile = parser.getProfileData();
			// Views are touched only while the fragment is added; true is returned only when the
			// view was rebuilt.
			if (isAdded()) {
				updateView();
				return true;
			}
			break;
		}
		return false;
	}

	private void parseRatesResponse(ArrayList<CurrencyData> updatedCurrencies) {
		currenciesDataManager.updateActiveList(updatedCurrencies);
		// Records the update time and sets the dropdown up again, so it shows the refreshed rates
		// for the same selected currency.
		currenciesDataManager.setLastUpdate(System.currentTimeMillis());
		dropDown.setup(currencyData);
	}

	/**
	 * Inflates one title view for each section with no parent and sets its label; these views are
	 * added to content only by updateView.
	 */
	private void setSectionTitles(LayoutInflater inflater) {
		this.nameTitle = inflater.inflate(
				R.layout.profile_section_title, null);

		this.nicknamesTitle = inflater.inflate(
				R.layout.profile_section_title, null);

		this.symbolsTitle = inflater.inflate(
				R.layout.profile_section_title, null);

		this.coinsTitle = inflater.inflate(
				R.layout.profile_section_title, null);

		this.banknotesTitle = inflater.inflate(
				R.layout.profile_section_title, null);

		TextView title = ((TextView) nameTitle.findViewById(R.id.profile_section_title));
		title.setText(R.string.profile_label_currency);

		title = ((TextView) nicknamesTitle.findViewById(R.id.profile_section_title));
		title.setText(R.string.profile_label_nicknames);

		title = ((TextView) symbolsTitle.findViewById(R.id.profile_section_title));
		title.setText(R.string.profile_label_symbols);

		title = ((TextView) coinsTitle.findViewById(R.id.profile_section_title));
		title.setText(R.string.profile_label_coins);

		title = ((TextView) banknotesTitle.findViewById(R.id.profile_section_title));
		title.setText(R.string.profile_label_banknotes);
	}

	/**
	 * The order of the calls below is the order on screen: name, nicknames, symbols, coins,
	 * banknotes. With a null profile, the loading text stays visible and shows the failure
	 * message.
	 */
	private void updateView() {
		if (profile != null) {
			loadingText.setVisibility(View.GONE);

			setCurrencyName();
			setNicknamesText();
			setSymbolsText();
			setValuesText(profile.getCoinsList(), coinsFrequent, coinsRare, coinsTitle);
			setValuesText(profile.getBanknotesList(), banknotesFrequent,
					banknotesRare, banknotesTitle);
		} else {
			loadingText.setText(getString(R.string.error_failure));
		}

	}

	private void setCurrencyName() {

		// get TextView references
		TextView name = (TextView) currencyName.findViewById(R.id.profile_name);
		// set values
		name.setText(currencyData.getInfo().getName());
		content.addView(nameTitle);
		content.addView(currencyName);

	}

	private void setNicknamesText() {
		List<String> nickNamesList = profile.getNicknames();
		boolean visible = false;

		// Nicknames are joined with ", ", so ["a", "b"] becomes "a, b"; a null or empty list
		// leaves the section out.
		if (nickNamesList != null && nickNamesList.size() > 0) {
			// join without modifying the profile's list, which is reused when the view is rebuilt
			String nicknames = nickNamesList.get(0);
			for (int i = 1; i < nickNamesList.size(); i++) {
				nicknames += ", " + nickNamesList.get(i);
			}
			// A list holding one empty string joins to "", and the section is skipped.
			if (!nicknames.equals("")) {
				setContentAndVisibility(this.nicknames, nicknames, null);
				visible = true;
			}
		}

		if (visible) {
			// get TextView references
			TextView title = (TextView) nicknamesTitle
					.findViewById(R.id.profile_section_title);
			// set values
			title.setText(R.string.profile_label_nicknames);
			content.addView(nicknamesTitle);
			content.addView(this.nicknames);
		}

	}

	private void setSymbolsText() {
		String currentLanguage = Utilities.getLanguage();

		ProfileData.Unit unitPrimary = profile.getUnitPrimary();
		ProfileData.Unit unitMinor = profile.getUnitMinor();

		// A unit is included only when both its name in the current language and its symbol are
		// non-null. For example, "Dollar"/"$" and "Cent"/"c" give "Dollar: $   Cent: c". A primary
		// unit alone keeps the three trailing spaces.
		String symbolsText = "";
		if (unitPrimary != null && unitPrimary.getNameString(currentLanguage) != null
				&& unitPrimary.getSymbol() != null) {
			symbolsText += unitPrimary.getNameString(currentLanguage) + ": "
					+ unitPrimary.getSymbol() + "   ";
		}
		if (unitMinor != null && unitMinor.getNameString(currentLanguage) != null
				&& unitMinor.getSymbol() != null) {
			symbolsText += unitMinor.getNameString(currentLanguage) + ": "
					+ unitMinor.getSymbol();
		}

		// Title and row are added only when at least one unit produced text.
		if (!symbolsText.equals("")) {
			// get TextView references
			TextView symbolsTextView = (TextView) symbols.findViewById(R.id.profile_name);
			// set values
			symbolsTextView.setText(symbolsText);
			content.addView(symbolsTitle);
			content.addView(symbols);
		}
	}

	/**
	 * Sorts values into four comma-joined strings: frequency "rare" versus anything else,
	 * including null, and unit "minor" versus anything else. Majors come first in each total, so
	 * frequent majors "$1, $2" and minor "5c" give "$1, $2, 5c". The section title is added only
	 * if either total is non-empty.
	 */
	private void setValuesText(List<ProfileData.CurrencyValue> valuesList, View frequent, View rare,
			View title) {

		String coinsFrequentMajor = "";
		String coinsFrequentMinor = "";
		String coinsRareMajor = "";
		String coinsRareMinor = "";
		if (valuesList != null) {
			for (ProfileData.CurrencyValue currencyValue : valuesList) {
				String valueString = getValueString(currencyValue);
				String frequency = currencyValue.getFrequency();
				String unit = currencyValue.getUnit();
				if ("rare".equals(frequency)) {
					if ("minor".equals(unit)) {
						if (!coinsRareMinor.equals("")) {
							coinsRareMinor += ", ";
						}
						coinsRareMinor += valueString;
					} else {
						if (!coinsRareMajor.equals("")) {
							coinsRareMajor += ", ";
						}
						coinsRareMajor += valueString;
					}
				} else {
					if ("minor".equals(unit)) {
						if (!coinsFrequentMinor.equals("")) {
							coinsFrequentMinor += ", ";
						}
						coinsFrequentMinor += valueString;
					} else {
						if (!coinsFrequentMajor.equals("")) {
							coinsFrequentMajor += ", ";
						}
						coinsFrequentMajor += valueString;
					}
				}
			}
		}

		String coinsFrequentTotal = coinsFrequentMajor;
		// The separator is added only when both parts are non-empty, so a lone part has no leading
		// or trailing comma.
		if ((!coinsFrequentMajor.equals("") && !coinsFrequentMinor.equals(""))) {
			coinsFrequentTotal += ", ";
		}
		coinsFrequentTotal += coinsFrequentMinor;

		String coinsRareTotal = coinsRareMajor;
		if ((!coinsRareMajor.equals("") && !coinsRareMinor.equals(""))) {
			coinsRareTotal += ", ";
		}
		coinsRareTotal += coinsRareMinor;

		// The "frequent" and "rare" subtitles appear only beside non-empty rows, because
		// setContentAndVisibility hides both views for empty text.
		setContentAndVisibility(frequent, coinsFrequentTotal,
				getString(R.string.profile_label_frequent));
		setContentAndVisibility(rare, coinsRareTotal,
				getString(R.string.profile_label_rare));

		if (!coinsFrequentTotal.equals("") || !coinsRareTotal.equals("")) {
			content.addView(title);
			if (!coinsFrequentTotal.equals("")) {
				content.addView(frequent);
			}
			if (!coinsRareTotal.equals("")) {
				content.addView(rare);
			}
		}
	}

	/**
	 * Formats one value with the symbol of its unit, placed by isSymbolOnRight: value 10 with a
	 * right-side symbol "c" gives "10c". A unit other than "minor" or "major", or a missing unit,
	 * gives "".
	 */
	private String getValueString(ProfileData.CurrencyValue currencyValue) {

		String unitString = currencyValue.getUnit();
		ProfileData.Unit unit = null;
		if ("minor".equals(unitString)) {
			unit = profile.getUnitMinor();
		} else if ("major".equals(unitString)) {
			unit = profile.getUnitPrimary();
		}
		String output = "";
		if (unit != null) {
			String symbol = unit.getSymbol();
			if (symbol == null) {
				// A null symbol becomes "", so the bare value is shown.
				symbol = "";
			}
			if (unit.isSymbolOnRight()) {
				output += currencyValue.getValue() + symbol;
			} else {
				output += symbol + currencyValue.getValue();
			}
		}
		return output;
	}

	/**
	 * Empty or null text hides both views. A null or empty title returns early and leaves the
	 * subtitle's visibility unchanged, as nicknames does by passing null.
	 */
	private void setContentAndVisibility(View section, String name,
			String title) {
		TextView nameView = (TextView) section.findViewById(R.id.profile_name);
		TextView titleView = (TextView) section
				.findViewById(R.id.profile_subtitle);
		if (name == null || name.equals("")) {
			nameView.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
		} else {
			nameView.setText(name);
			nameView.setVisibility(View.VISIBLE);
			if (title == null || title.equals("")) {
				return;
			}
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
	}

	public CurrencyData getCurrency() {
		return currencyData;
	}

	@Override
	public void onCurrencySelected(CurrencyData currency) {
		currencyData = currency;
	}

	@Override
	public void onChangeConfirmed() {
		requestProfile(currencyData.getCode());
		String tag = String.format("/CurrencyProfile/%s", currencyData.getCode());
		AnalyticsManager.trackPageView(mActivity, tag);
	}

	@Override
	public void onChangeCancelled(CurrencyData originalData) {
		currencyData = originalData;
	}

	/**
	 * The returned bitmap belongs to the view's drawing cache, so it is valid only until
	 * clearDrawingCache runs.
	 */
	private Bitmap createBitmap(View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);
		return view.getDrawingCache();
	}

	private void clearDrawingCache(View view) {
		view.setDrawingCacheEnabled(false);
		view.destroyDrawingCache();

	}

	/**
	 * Renders root into a bitmap and writes it to images/currencyProfile.png under the app's files
	 * directory, replacing any earlier file. The chooser opens only when the PNG was written. The
	 * drawing cache is cleared on both the failure and success paths, after compression has
	 * finished.
	 */
	public void shareCurrencyProfile() {

		Bitmap profilebm = createBitmap(root);

		String fullPath = mActivity.getFilesDir().getAbsolutePath() + "/images/";

		File mypath = new File(fullPath);

		// create hierarchy if doesn't exist
		mypath.mkdirs();

		mypath = new File(mypath, "currencyProfile" + ".png");

		// remove old file
		if (mypath.exists()) {
			mypath.delete();
		}

		// save new image
		boolean saved;
		// try-with-resources closes the stream, and any exception during open or compress counts
		// as not saved.
		try (FileOutputStream fout = new FileOutputStream(mypath)) {
			saved = profilebm.compress(Bitmap.CompressFormat.PNG, 100, fout);
		} catch (Exception e) {
			saved = false;
			Log.e("SaveToInternalStorage", "Could not save profile image", e);
		}

		if (!saved) {
			clearDrawingCache(root);
			return;
		}

		// share
		Intent shareChartIntent = SocialShare
				.makeProfileSocialShareIntent(mActivity, currencyData.getCode());
		// The share title is the currency_profile_share format filled with the main_xe string.
		String shareActionTitle = String.format(getString(R.string.currency_profile_share), getString(R.string.main_xe));

		// Create intent to show share options (official Android chooser).
		startActivityForResult(Intent.createChooser(shareChartIntent, shareActionTitle),
		                       406);

		clearDrawingCache(root);
	}

}
