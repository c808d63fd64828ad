/*
 * Shows a converter between two currencies with a keypad and a button that swaps them, set up in
 * BSActivity's onBSCreate. On create it loads the pair from preferences, or falls back to the base
 * currency and another active one, takes the initial amount from the from currency and fills the
 * views. Each keypad entry or swap reruns updateViews, which recomputes the converted amount from
 * the two rates. The chosen pair is written back to the same preference keys that
 * BackscreenConfigure edits.
 */
package com.xe.currency.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyFormat;
import com.xe.currency.ui.KeypadListener;
import com.xe.currency.ui.view.Keypad;
import com.welrevo.sdk.BSActivity;

import java.math.BigDecimal;
import java.math.MathContext;

public class BackScreenActivity extends BSActivity
implements View.OnClickListener, KeypadListener {

	private TextView symbolFrom, symbolTo;
	private TextView amountFrom, amountTo;
	private TextView codeFrom, codeTo;
	private TextView codeWithAmount;
	private TextView unitConversion;
	private ImageView invertButton;
	private Keypad keypad;

	private CurrencyData fromCurrency;
	private CurrencyData toCurrency;
	private BigDecimal amount;

	@Override
	protected void onBSCreate() {
		super.onBSCreate();
		setBSContentView(R.layout.back_screen);
		symbolFrom = (TextView) findViewById(R.id.symbol_from);
		symbolTo = (TextView) findViewById(R.id.symbol_to);
		amountFrom = (TextView) findViewById(R.id.amount_from);
		amountTo = (TextView) findViewById(R.id.amount_to);
		codeFrom = (TextView) findViewById(R.id.code_from);
		codeTo = (TextView) findViewById(R.id.code_to);
		codeWithAmount = (TextView) findViewById(R.id.code_with_amount);
		unitConversion = (TextView) findViewById(R.id.unit_conversion);
		invertButton = (ImageView) findViewById(R.id.invert);
		invertButton.setOnClickListener(this);
		keypad = (Keypad) findViewById(R.id.keypad);
		// The keypad writes typed digits into the from amount view.
		keypad.setAmountView(amountFrom, null);
		keypad.setKeypadListener(this);
		keypad.setInputHighlight(true);

		// Must run before the amount line, which needs fromCurrency set.
		loadPreferences();

		amount = fromCurrency.getBigDecimalAmount();
		updateViews();
	}

	/**
	 * Rebuilds every label from the current pair and amount, so any change to either needs only
	 * this call.
	 */
	private void updateViews() {
		CurrencyFormat fmt = new CurrencyFormat(this, false);
		symbolFrom.setText(fromCurrency.getSymbol());
		symbolTo.setText(toCurrency.getSymbol());
		amountFrom.setText(fmt.formatNumber(amount));
		amountTo.setText(formatConvertedAmount(fromCurrency));
		codeFrom.setText(fromCurrency.getCode());
		codeTo.setText(toCurrency.getCode());
		codeWithAmount.setText(toCurrency.getCode());
		unitConversion.setText(toCurrency.getUnitText(fromCurrency));
	}

	/**
	 * Converts the amount by the ratio of the target rate to the given currency's rate, using the
	 * parameter, which shadows the field. With a target rate of 0.8, a source rate of 1.6 and
	 * amount 10, the ratio is 0.5 and the result 5. DECIMAL128 caps the division at 34 significant
	 * digits so repeating quotients do not throw. A missing rate gives the no-rate text; a null
	 * amount becomes 1, and that value stays in the field.
	 */
	public String formatConvertedAmount (CurrencyData fromCurrency) {
		CurrencyFormat fmt = new CurrencyFormat(this, false);
		BigDecimal toRate = toCurrency.getRate();
		BigDecimal fromRate = fromCurrency.getRate();
		if (toRate == null || fromRate == null) {
			return getString(R.string.no_rate);
		}
		if (amount == null) {
			amount = new BigDecimal(1);
		}
		return fmt.formatNumber(toRate.divide(fromRate, MathContext.DECIMAL128).multiply(amount));
	}


	private void loadPreferences() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
		// try configured currencies
		String from = pref.getString("backscreen_from", "");
		String to = pref.getString("backscreen_to", "");
		CurrenciesDataManager mgr = CurrenciesDataManager.getInstance(this);
		fromCurrency = mgr.findCurrencyByCode(from);
		toCurrency = mgr.findCurrencyByCode(to);

		// Following the base pair is the default, and the stored pair is also dropped when either
		// code finds no currency.
		if (pref.getBoolean("backscreen_use_base", true) ||
				fromCurrency == null || toCurrency == null) {
			selectDefaultCurrencies();
		}
	}

	private void selectDefaultCurrencies() {
		CurrenciesDataManager mgr = CurrenciesDataManager.getInstance(this);
		int activeIndex = 0;
		// The target is the first active currency unless the base sits at position 0, in which
		// case it is the second: base at 0 gives index 1, base at 3 gives index 0.
		if (mgr.getBasePosition() == 0) {
			activeIndex = 1;
		}
		fromCurrency = mgr.getBaseCurrency();
		toCurrency = mgr.getActiveCurrency(activeIndex);

		// save for future
		savePreferences();
	}

	private void savePreferences() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
		SharedPreferences.Editor ed = pref.edit();
		ed.putString("backscreen_from", fromCurrency.getCode());
		ed.putString("backscreen_to", toCurrency.getCode());
		// commit writes synchronously before returning.
		ed.commit();
	}

	@Override
	public void onClick(View view) {
		// Only the swap button saves a new order, but any click refreshes the views.
		if (view == invertButton) {
			// invert from/to
			CurrencyData tmp = toCurrency;
			toCurrency = fromCurrency;
			fromCurrency = tmp;
			savePreferences();
		}
		updateViews();
	}

	@Override
	public void onInputFinished() {
		// Takes the keypad's amount, recomputes, and turns the input highlight back on for the
		// next entry.
		amount = keypad.getBigDecimalAmount();
		updateViews();
		keypad.setInputHighlight(true);
	}

	@Override
	public void onInputCleared() {
		// nothing
	}

}
