/*
 * A calculator row that inflates calculator_currency into itself and shows a currency's flag with
 * either its symbol bitmap or its symbol text. setAmount formats an amount into the rate label and
 * shows a placeholder label when there is none. Tapping the rate background forwards the row to
 * CurrencyViewListener.calcPressed.
 */
package com.xe.currency.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyFormat;
import com.xe.currency.ui.CurrencyViewListener;

import java.math.BigDecimal;

public class CalculatorCurrencyView extends RelativeLayout implements View.OnClickListener {

	private BigDecimal amount;

	private CurrencyData currency;

	private ImageView flagView;

	private TextView rateTextView;

	/**
	 * Currency symbol view
	 */
	private ImageView symbolImageView;

	/**
	 * Currency symbol view
	 */
	private TextView symbolTextView;

	private View rateBackground;

	private TextView amountLabel;

	private CurrencyViewListener listener;

	public CalculatorCurrencyView(Context context) {
		super(context);
		initViews(context);
	}

	public CalculatorCurrencyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CalculatorCurrencyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * Each constructor runs this, and the child views can only be found after inflating into this.
	 */
	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.calculator_currency, this);

		flagView = (ImageView) findViewById(R.id.flag);
		amountLabel = (TextView) findViewById(R.id.amount_label);
		rateTextView = (TextView) findViewById(R.id.rate);
		symbolImageView = (ImageView) findViewById(R.id.symbolImage);
		symbolTextView = (TextView) findViewById(R.id.symbol);

		rateBackground = findViewById(R.id.rate_background);
		rateBackground.setOnClickListener(this);
		rateBackground.setBackgroundResource(R.color.rateadvisor_amount_backgroud);
	}

	public void setCurrencyViewListener(CurrencyViewListener listener) {
		this.listener = listener;
	}

	public void setCurrency(CurrencyData currency) {

		this.currency = currency;

		flagView.setImageDrawable(currency.getFlag());

		// Only one symbol form shows, and clearing the other keeps a previous currency's symbol
		// from lingering.
		Bitmap image = currency.getSymbolImage();
		if (image != null) {
			symbolImageView.setImageBitmap(image);
			symbolTextView.setText("");
		} else {
			symbolImageView.setImageBitmap(null);
			symbolTextView.setText(currency.getSymbol());
		}
	}

	public TextView getAmountLabel() {
		return amountLabel;
	}

	/**
	 * A null amount shows amountLabel as a placeholder; any other value hides it while keeping its
	 * space, since it is set INVISIBLE and not GONE.
	 */
	public void setAmount(BigDecimal amount) {
		this.amount = amount;

		CurrencyFormat format = new CurrencyFormat(getContext(), false);

		rateTextView.setText(format.formatNumber(amount));
		if (amount == null)
			amountLabel.setVisibility(View.VISIBLE);
		else
			amountLabel.setVisibility(View.INVISIBLE);
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public CurrencyData getCurrency() {
		return currency;
	}

	public TextView getRateTextView() {
		return rateTextView;
	}

	public View getRateBackground() {
		return rateBackground;
	}

	@Override
	public void onClick(View v) {
		// Only the rate background has this listener; the missing break only falls into a default
		// that does nothing.
		switch (v.getId()) {
			case R.id.rate_background:
				if (listener != null) {
					listener.calcPressed(this);
				}
			default:
				break;
		}
	}
}
