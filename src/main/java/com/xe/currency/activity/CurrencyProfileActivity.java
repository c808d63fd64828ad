/*
 * Shows a profile of one currency: flag, name, nicknames, symbols, and coin and banknote
 * denominations split into frequent and rare. The code comes from "currency_profile_code", or USD
 * when none is saved. onCreate binds views, injects dependencies, shows the flag and name from
 * cached metadata, subscribes to the MetadataViewModel and only then sends the request, since
 * requestProfile needs viewModel. Each response reaches metadataObserver, which either maps it
 * into profileData and renders every section or shows a snackbar with a tap-to-retry layout.
 * Choosing another currency through SelectCurrencyActivity saves the new code and repeats the
 * request.
 */
package com.xe.currency.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xe.android.commons.tmi.model.ProfileData;
import com.xe.android.commons.tmi.response.MetadataResponse;
import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.helpers.CurrencyFilter;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.utils.SnackbarUtils;
import com.xe.currency.viewmodel.MetadataViewModel;
import com.xe.currency.viewmodel.factory.MetadataViewModelFactory;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.CurrencyFormatUtils;
import com.xe.shared.utils.CurrencyNameFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class CurrencyProfileActivity extends AppCompatActivity {

	/**
	 * A response counts as an error when it is null or carries a non-null error. Either way the
	 * spinner stops and the message text is shown. That text sits inside errorContent, which is
	 * visible only on error; on success profileInfo replaces it.
	 */
	private final Observer<MetadataResponse> metadataObserver = new Observer<MetadataResponse>() {
		@Override
		public void onChanged(MetadataResponse metadataResponse) {
			boolean isError = !(metadataResponse != null && metadataResponse.getError() == null);
			if (!isError) {
				// profileData must be set before renderProfile, because every show method it calls
				// reads that field.
				CurrencyProfileActivity.this.profileData = profileMapper.toProfileData(metadataResponse);
				renderProfile();
			} else {
				SnackbarUtils.showSnackbar(currencyProfileConstraintLayout, cannotConnectError, dismissString);
			}
			connectionErrorProgressBar.setVisibility(GONE);
			connectionErrorText.setVisibility(VISIBLE);
			profileInfo.setVisibility(isError ? GONE : VISIBLE);
			errorContent.setVisibility(isError ? VISIBLE : GONE);
		}
	};

	@BindView(R.id.connection_error_progress_bar)
	ProgressBar connectionErrorProgressBar;

	@BindView(R.id.connection_error_textview)
	TextView connectionErrorText;

	@BindView(R.id.connection_error_layout)
	View errorContent;

	@BindView(R.id.profile_info)
	ConstraintLayout profileInfo;

	@BindView(R.id.currency_profile_constraint_layout)
	ConstraintLayout currencyProfileConstraintLayout;

	@BindView(R.id.flag_image_view)
	ImageView currencyFlag;

	@BindView(R.id.currency_name_text_view)
	TextView currencyName;

	@BindView(R.id.name)
	TextView name;

	@BindView(R.id.nicknames)
	TextView nicknames;

	@BindView(R.id.nicknames_heading)
	TextView nicknamesHeading;

	@BindView(R.id.symbols)
	TextView symbols;

	@BindView(R.id.symbols_heading)
	TextView symbolsHeading;

	@BindView(R.id.coins_heading)
	TextView coinsHeading;

	@BindView(R.id.frequently_used_coins)
	TextView coinsFreq;

	@BindView(R.id.frequently_used_coins_heading)
	TextView coinsFreqHeading;

	@BindView(R.id.rarely_used_coins)
	TextView coinsRare;

	@BindView(R.id.rarely_used_coins_heading)
	TextView coinsRareHeading;

	@BindView(R.id.banknotes_heading)
	TextView banknotesHeading;

	@BindView(R.id.frequently_used_banknotes)
	TextView banknotesFreq;

	@BindView(R.id.frequently_used_banknotes_heading)
	TextView banknotesFreqHeading;

	@BindView(R.id.rarely_used_banknotes)
	TextView banknotesRare;

	@BindView(R.id.rarely_used_banknotes_heading)
	TextView banknotesRareHeading;

	@BindDimen(R.dimen.flag_large_width)
	int flagWidth;

	@BindString(R.string.currency_text_format)
	String currencyTextFormat;

	@BindString(R.string.cannot_connect_error)
	String cannotConnectError;

	@BindString(R.string.dismiss)
	String dismissString;

	@BindString(R.string.currency_title)
	String currencyToolbarTitle;

	@BindString(R.string.currency_flag_description)
	String currencyFlagDescription;

	@BindString(R.string.symbol_format)
	String symbolFormat;

	@BindColor(R.color.black)
	int colorBlack;

	@Inject
	MetadataProvider metadataProvider;

	@Inject
	CurrencyListProvider currencyListProvider;

	@Inject
	CurrencyFilter profileMapper;

	@Inject
	AnalyticsProvider analyticsProvider;

	@Inject
	SharedPreferences preferences;

	@Inject
	MetadataViewModelFactory viewModelFactory;

	/**
	 * Null until the first successful response; the rendering methods assume it is set.
	 */
	private ProfileData profileData;
	private MetadataViewModel viewModel;
	/**
	 * Set by showCurrency and later reused by showName for the profile name.
	 */
	private String currencyNameText;
	/**
	 * The code being shown. It is set from preferences in loadProfile or from the picker result,
	 * and read by the request, symbol and value formatting.
	 */
	private String currencyCode;

	/**
	 * Appends one denomination with its unit's symbol on the side the unit specifies. Values whose
	 * unit is "minor" use the minor unit's text symbol. All others use the primary unit, drawn as
	 * an image span when an encoded symbol exists for currencyCode and as plain text otherwise.
	 * With no symbol, only the value is appended. For example, value 5 with a minor symbol c
	 * placed right gives 5c, and placed left gives c5.
	 */
	private void appendValue(ProfileData.CurrencyValue currencyValue, SpannableStringBuilder currencyStringBuilder) {
		ProfileData.Unit unitMinor = profileData.getUnitMinor();
		ProfileData.Unit unitPrimary = profileData.getUnitPrimary();
		if (currencyValue.getUnit().equals("minor")) {
			if (unitMinor.getSymbol() == null) {
				currencyStringBuilder.append(currencyValue.getValue());
			} else {
				if (unitMinor.isSymbolOnRight()) {
					currencyStringBuilder.append(currencyValue.getValue())
											.append(unitMinor.getSymbol());
				} else {
					currencyStringBuilder.append(unitMinor.getSymbol())
											.append(currencyValue.getValue());
				}
			}
		} else {
			if (unitPrimary.getSymbol() == null) {
				currencyStringBuilder.append(currencyValue.getValue());
			} else {
				// The span draws the encoded symbol at the text size of the symbols view, over the
				// symbolText characters in the built string.
				if (CurrencyFormatUtils.containsSymbol(metadataProvider.getEncodedSymbols(), currencyCode)) {
					ImageSpan symbolSpan = CurrencyFormatUtils.createSymbolSpan(this, metadataProvider.getEncodedSymbols().get(currencyCode), CurrencyFormatUtils.getTextSizePx(symbols), colorBlack);
					String symbolText = CurrencyFormatUtils.symbolFor(metadataProvider.getEncodedSymbols(),
						metadataProvider.getCurrencyMetadataMap().get(currencyCode));
					if (unitPrimary.isSymbolOnRight()) {
						currencyStringBuilder.append(currencyValue.getValue())
												.append(CurrencyFormatUtils.withSpan(symbolText, symbolSpan));
					} else {
						currencyStringBuilder.append(CurrencyFormatUtils.withSpan(symbolText, symbolSpan))
												.append(currencyValue.getValue());
					}
				} else {
					if (unitPrimary.isSymbolOnRight()) {
						currencyStringBuilder.append(currencyValue.getValue())
												.append(unitPrimary.getSymbol());
					} else {
						currencyStringBuilder
							.append(unitPrimary.getSymbol())
							.append(currencyValue.getValue());
					}
				}
			}
		}
	}

	/**
	 * Fills the heading and flag from cached metadata, before any profile response arrives.
	 * currencyCode must be a key of the metadata map, since its entry is dereferenced directly.
	 */
	private void showCurrency(String currencyCode) {
		currencyNameText = CurrencyNameFormatter.format(metadataProvider.getCurrencyMetadataMap().get(currencyCode).getCurrencyName());
		String encodedFlag = metadataProvider.getEncodedFlags().get(currencyCode);
		currencyName.setText(String.format(currencyTextFormat, currencyCode, currencyNameText));
		currencyFlag.setImageBitmap(BitmapUtils.decodeFlag(encodedFlag, flagWidth));
		currencyFlag.setContentDescription(String.format(Locale.getDefault(), currencyFlagDescription, currencyNameText));
	}

	/**
	 * Splits values into four groups by frequency ("freq", or anything else counted as rare) and
	 * by unit ("minor", or anything else counted as major). It joins each group with commas, then
	 * writes major before minor in each view. Ignoring symbols, frequent values 1 major, 50 minor,
	 * 2 major give "1, 2, 50". A null list leaves both views empty, which the callers use to hide
	 * them.
	 */
	private void showCurrencyValues(List<ProfileData.CurrencyValue> currencyValues,
									TextView freq,
									TextView rare) {
		SpannableStringBuilder valuesString = new SpannableStringBuilder();
		SpannableStringBuilder rareString = new SpannableStringBuilder();
		SpannableStringBuilder minorFreqCoinValues = new SpannableStringBuilder();
		SpannableStringBuilder majorFreqCoinValues = new SpannableStringBuilder();
		SpannableStringBuilder minorRareCoinValues = new SpannableStringBuilder();
		SpannableStringBuilder majorRareCoinValues = new SpannableStringBuilder();

		if (currencyValues != null) {
			for (ProfileData.CurrencyValue currencyValue : currencyValues) {
				if (currencyValue.getFrequency().equals("freq")) {
					if (currencyValue.getUnit().equals("minor")) {
						if (minorFreqCoinValues.length() > 0) minorFreqCoinValues.append(", ");
						appendValue(currencyValue, minorFreqCoinValues);
					} else {
						if (majorFreqCoinValues.length() > 0) majorFreqCoinValues.append(", ");
						appendValue(currencyValue, majorFreqCoinValues);
					}
				} else {
					if (currencyValue.getUnit().equals("minor")) {
						if (minorRareCoinValues.length() > 0) minorRareCoinValues.append(", ");
						appendValue(currencyValue, minorRareCoinValues);
					} else {
						if (majorRareCoinValues.length() > 0) majorRareCoinValues.append(", ");
						appendValue(currencyValue, majorRareCoinValues);
					}
				}
			}
		}
		// A separator is added only when both halves have text, so no line starts or ends with a
		// comma.
		if (majorFreqCoinValues.length() > 0 && minorFreqCoinValues.length() > 0) majorFreqCoinValues.append(", ");
		if (majorRareCoinValues.length() > 0 && minorRareCoinValues.length() > 0) majorRareCoinValues.append(", ");
		valuesString.append(majorFreqCoinValues).append(minorFreqCoinValues);
		rareString.append(majorRareCoinValues).append(minorRareCoinValues);
		freq.setText(valuesString);
		rare.setText(rareString);
		CurrencyFormatUtils.applyMetadata(freq, metadataProvider.getCurrencyMetadataMap().get(currencyCode));
		CurrencyFormatUtils.applyMetadata(rare, metadataProvider.getCurrencyMetadataMap().get(currencyCode));
	}

	/**
	 * Puts the screen in its loading state, with the profile hidden and the error layout holding
	 * only the spinner. It then reads the stored code and draws the heading for it.
	 */
	private void loadProfile() {
		analyticsProvider.trackView("CurrencyProfile", null);
		profileInfo.setVisibility(GONE);
		errorContent.setVisibility(VISIBLE);
		connectionErrorText.setVisibility(GONE);
		connectionErrorProgressBar.setVisibility(VISIBLE);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeButtonEnabled(true);
		}
		currencyCode = preferences.getString("currency_profile_code", "USD");
		showCurrency(currencyCode);
	}

	/**
	 * The view model is scoped to this activity and the observer to its lifecycle, so updates stop
	 * when the activity is destroyed.
	 */
	private void setupViewModel() {
		viewModel = ViewModelProviders.of(this, viewModelFactory).get(MetadataViewModel.class);
		viewModel.getMetadataResponse().observe(this, metadataObserver);
	}

	/**
	 * Asks only for the "profile" field of the current code; the answer arrives through
	 * metadataObserver.
	 */
	private void requestProfile() {
		ArrayList<String> fields = new ArrayList<>(Collections.singletonList("profile"));
		ArrayList<String> codes = new ArrayList<>(Collections.singletonList(currencyCode));
		viewModel.loadMetadata(profileMapper.createRequest(fields, codes));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_currency_profile);
		setRequestedOrientation(SnackbarUtils.getScreenOrientation(this));
		ButterKnife.bind(this);
		((XeApplication) getApplication()).getAppComponent().inject(this);
		// Injection has to happen first, since loadProfile uses the injected preferences,
		// analytics and metadata providers. setupViewModel has to come before requestProfile.
		loadProfile();
		setupViewModel();
		requestProfile();
	}

	private void renderProfile() {
		showName();
		showNicknames();
		showSymbols();
		showCoins();
		showBanknotes();
	}

	private void showName() {
		StringBuilder nameBuilder = new StringBuilder(currencyNameText);
		name.setText(nameBuilder);
	}

	/**
	 * A null list hides the section; an empty list keeps the heading visible with blank text.
	 */
	private void showNicknames() {
		List<String> nicknamesList = profileData.getNicknames();
		StringBuilder nicknameBuilder = new StringBuilder();
		if (nicknamesList == null) {
			nicknames.setVisibility(GONE);
			nicknamesHeading.setVisibility(GONE);
		} else {
			nicknames.setVisibility(VISIBLE);
			nicknamesHeading.setVisibility(VISIBLE);
			for (String nickname : nicknamesList) {
				if (nicknameBuilder.length() > 0) nicknameBuilder.append(", ");
				nicknameBuilder.append(nickname);
			}
		}
		nicknames.setText(nicknameBuilder);
	}

	/**
	 * Builds a primary symbol line followed by a minor one on a new line. When an encoded symbol
	 * exists for currencyCode, the primary line always uses it as an image span and the section
	 * stays visible. Otherwise the section is hidden when neither unit has a symbol.
	 */
	private void showSymbols() {
		symbols.setVisibility(VISIBLE);
		symbolsHeading.setVisibility(VISIBLE);
		ProfileData.Unit primaryUnit = profileData.getUnitPrimary();
		ProfileData.Unit minorUnit = profileData.getUnitMinor();
		String primarySymbolText = "";
		String minorSymbolText = "";
		ArrayList<String> symbolUnits = new ArrayList<>();
		// minorUnit may be missing, but primaryUnit is dereferenced without a check, so profiles
		// must carry a primary unit.
		if ((minorUnit != null) && (minorUnit.getSymbol() != null)) {
			minorSymbolText = "\n" + String.format(symbolFormat, minorUnit.getNameString(CurrencyNameFormatter.getLocaleName()), minorUnit.getSymbol());
			symbolUnits.add(minorUnit.getNameString(CurrencyNameFormatter.getLocaleName()));
		}
		if (primaryUnit.getSymbol() != null) {
			primarySymbolText = String.format(symbolFormat, primaryUnit.getNameString(CurrencyNameFormatter.getLocaleName()), primaryUnit.getSymbol());
			symbolUnits.add(primaryUnit.getNameString(CurrencyNameFormatter.getLocaleName()));
		}
		if (CurrencyFormatUtils.containsSymbol(metadataProvider.getEncodedSymbols(), currencyCode)) {
			ImageSpan symbolSpan = CurrencyFormatUtils.createSymbolSpan(this, metadataProvider.getEncodedSymbols().get(currencyCode), CurrencyFormatUtils.getTextSizePx(symbols), colorBlack);
			String symbolText = CurrencyFormatUtils.symbolFor(metadataProvider.getEncodedSymbols(), metadataProvider.getCurrencyMetadataMap().get(currencyCode));
			SpannableString symbolCharacter = CurrencyFormatUtils.withSpan(String.format(symbolFormat, primaryUnit.getNameString(CurrencyNameFormatter.getLocaleName()), symbolText), symbolSpan);
			// TextUtils.concat keeps the image span, which plain string concatenation would drop.
			symbols.setText(TextUtils.concat(symbolCharacter, minorSymbolText));
		} else {
			if (primarySymbolText.isEmpty() && minorSymbolText.isEmpty()) {
				symbols.setVisibility(GONE);
				symbolsHeading.setVisibility(GONE);
			} else {
				String symbolText = primarySymbolText + minorSymbolText;
				symbols.setText(symbolText);
			}
		}
		// Units were added minor first, so reversing lists the primary unit first: cent then
		// dollar becomes "dollar, cent" for screen readers.
		Collections.reverse(symbolUnits);
		StringBuilder symbolsContentDescription = new StringBuilder();
		for (String unit : symbolUnits) {
			if (symbolsContentDescription.length() > 0) symbolsContentDescription.append(", ");
			symbolsContentDescription.append(unit);
		}
		symbols.setContentDescription(symbolsContentDescription);
	}

	/**
	 * Shows every coin view, then hides the empty ones. An empty rare line also hides the frequent
	 * subheading, so frequent coins alone appear under the main heading without a subheading. The
	 * main heading is hidden only when both lines are empty.
	 */
	private void showCoins() {
		showCurrencyValues(profileData.getCoinsList(), coinsFreq, coinsRare);
		coinsHeading.setVisibility(VISIBLE);
		coinsRare.setVisibility(VISIBLE);
		coinsRareHeading.setVisibility(VISIBLE);
		coinsFreq.setVisibility(VISIBLE);
		coinsFreqHeading.setVisibility(VISIBLE);
		if (coinsRare.getText().toString().isEmpty()) {
			coinsRare.setVisibility(GONE);
			coinsRareHeading.setVisibility(GONE);
			coinsFreqHeading.setVisibility(GONE);
		}
		if (coinsFreq.getText().toString().isEmpty()) {
			coinsFreq.setVisibility(GONE);
			coinsFreqHeading.setVisibility(GONE);
		}
		if (coinsRare.getText().toString().isEmpty() && coinsFreq.getText().toString().isEmpty()) {
			coinsHeading.setVisibility(GONE);
		}
	}

	/**
	 * Follows the same visibility rules as showCoins, applied to banknotes.
	 */
	private void showBanknotes() {
		showCurrencyValues(profileData.getBanknotesList(), banknotesFreq, banknotesRare);
		banknotesHeading.setVisibility(VISIBLE);
		banknotesRare.setVisibility(VISIBLE);
		banknotesRareHeading.setVisibility(VISIBLE);
		banknotesFreq.setVisibility(VISIBLE);
		banknotesFreqHeading.setVisibility(VISIBLE);
		if (banknotesRare.getText().toString().isEmpty()) {
			banknotesRare.setVisibility(GONE);
			banknotesRareHeading.setVisibility(GONE);
			banknotesFreqHeading.setVisibility(GONE);
		}
		if (banknotesFreq.getText().toString().isEmpty()) {
			banknotesFreq.setVisibility(GONE);
			banknotesFreqHeading.setVisibility(GONE);
		}
		if (banknotesRare.getText().toString().isEmpty() && banknotesFreq.getText().toString().isEmpty()) {
			banknotesHeading.setVisibility(GONE);
		}
	}

	/**
	 * Opens the currency picker with request code 1002; the result is handled in onActivityResult.
	 */
	@OnClick({R.id.flag_image_view, R.id.currency_name_text_view, R.id.select_currency_arrow})
	public void selectCurrency() {
		Intent intent = new Intent(this, SelectCurrencyActivity.class);
		intent.putExtra("select_currency_title", currencyToolbarTitle);
		startActivityForResult(intent, 1002);
	}

	/**
	 * Shows the spinner again and resends the request; metadataObserver restores the final
	 * visibility.
	 */
	@OnClick(R.id.connection_error_layout)
	public void retryProfileDataRequest() {
		connectionErrorProgressBar.setVisibility(VISIBLE);
		connectionErrorText.setVisibility(GONE);
		requestProfile();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked. A new code is applied and saved only on RESULT_OK with
		// a selected_currency extra. Every result, including a cancel, resets the loading state
		// and repeats the request for the current code.
		if (resultCode == RESULT_OK && data.hasExtra("selected_currency")) {
			currencyCode = data.getStringExtra("selected_currency");
			showCurrency(currencyCode);
			preferences.edit().putString("currency_profile_code", currencyCode).apply();
		}
		profileInfo.setVisibility(GONE);
		errorContent.setVisibility(VISIBLE);
		connectionErrorText.setVisibility(GONE);
		connectionErrorProgressBar.setVisibility(VISIBLE);
		requestProfile();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
