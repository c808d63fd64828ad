package com.xe.currency.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.xe.currency.R;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyFormat;
import com.xe.currency.ui.CurrencyViewListener;
import com.xe.currency.ui.KeypadListener;
import com.xe.currency.ui.view.BaseNoRatesDialog;
import com.xe.currency.ui.view.CurrencyView;
import com.xe.currency.ui.view.Keypad;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;

import java.math.BigDecimal;

/**
 * Shows and hides the calculator overlay. Open chain: optional slideListUpAnim, then openAnim,
 * then doneOpening. Close chain: closeAnim, then hide, then optional slideListDownAnim, then
 * doneClosing. onAnimationEnd moves from one step to the next by checking which animator finished.
 */
public class CalculatorController implements Animator.AnimatorListener, View.OnClickListener, CurrencyViewListener, KeypadListener {

	private Context context;
	
	private ViewGroup calculatorLayout;
	private CurrencyView baseView; 	// The base currency that shows in the calculator header (not the base of the whole activity necessarily)
	private CurrencyView baseInList;	// The base currency in the list
	private ScrollView currencyListScrollView;
	private View fadeBackground;
	private Keypad calculatorKeypad;
	
	private ViewGroup listContainer;
	private View calcContainer;
	
	private int slideListDistance;
	private Animator slideListUpAnim, slideListDownAnim;
	private AnimatorSet openAnim, closeAnim;
	
	private KeypadListener keypadListener;
	
	public CalculatorController(ViewGroup calculatorLayout, ScrollView currencyListScrollView, ViewGroup listContainer) {
		context = calculatorLayout.getContext();
		this.calculatorLayout = calculatorLayout;
		this.currencyListScrollView = currencyListScrollView;
		this.listContainer = listContainer;
		
		baseView = (CurrencyView) calculatorLayout.findViewById(R.id.base_view);
		baseView.setBaseVisible(true);
		baseView.setCurrencyViewListener(this);
		
		fadeBackground = calculatorLayout.findViewById(R.id.fade_background);
		fadeBackground.setOnClickListener(this); // Just add the listener. Do everything else programmatically later.
		
		calculatorKeypad = (Keypad) calculatorLayout.findViewById(R.id.calculator_keypad);
		calculatorKeypad.setFocusable(true);
		calculatorKeypad.setKeypadListener(this);
	}
	
	public void setLocalKeypadListener(KeypadListener listener) {
		this.keypadListener = listener;
	}
	
	/** The "analyze fees" link: the listener opens the rate advisor with the amount. */
	public void analyzeFees() {
		if (keypadListener != null) {
			keypadListener.openRateAdvisor();
		}
	}

	public boolean isOpened() {
		return calculatorLayout.getVisibility() == View.VISIBLE;
	}
	
	public Keypad getKeypad() {
		return calculatorKeypad;
	}
	
	public void open(CurrencyView baseCurrency) {
		if (isOpened()) {
			animateClose();
		}
		else {
			// This is assigned only when opening, so when open acts as a toggle, the close
			// animation measures against the row that opened the calculator.
			baseInList = baseCurrency;
			CurrenciesDataManager currencyManager = CurrenciesDataManager.getInstance(context);
			CurrencyData baseWrapper = currencyManager.getBaseCurrency();
			
			// If the base has no rate, show an error.
			if (baseWrapper == null || baseWrapper.getRate() == null) {
				BaseNoRatesDialog dialog = new BaseNoRatesDialog(context);
				dialog.show();
			}
			else {
				animateOpen();
			}
		}
	}
	
	public void close() {
		animateClose();
	}
	
	/**
	 * Close immediately, with no animation.
	 */
	public void forceClose() {
		// Sets GONE instead of INVISIBLE and skips doneClosing, so the base amount is not applied
		// and the listener is not notified.
		calculatorLayout.setVisibility(View.GONE);
		// Restore d list's position if it was slid up for the calculator.
		if (slideListDistance > 0) {
			currencyListScrollView.setY(0);
			slideListDistance = 0;
		}
	}
	
	private void animateOpen() {
		slideListDistance = 0;
		int calculatorHeight;
		int topMarginList;
		int curContentY = 0;
		
		calcContainer = calculatorLayout.findViewById(R.id.calculator_container);
		RelativeLayout.LayoutParams calcContainerLayoutParams = (RelativeLayout.LayoutParams) calcContainer.getLayoutParams();
		calculatorHeight = (int) calculatorLayout.getResources().getDimension(R.dimen.calculator_height);
		calcContainerLayoutParams.height = calculatorHeight;
		
		topMarginList = 0;
		
		// give the calculator the reference to the base text view and its edit background
		TextView textView = (TextView) baseView.findViewById(R.id.currencyAmountEditText);
		View baseBackground = baseView.findViewById(R.id.edit_background);
		calculatorKeypad.setAmountView(textView, baseBackground);
		
		if (Settings.isPinToTop()) {
			// When pinned, the row position is used without a scroll offset and the list never
			// slides.
			curContentY = baseInList.getBottom();
		}
		else {
			int listDistanceScrolled = currencyListScrollView.getScrollY();
			// These values are relative to the visible part of the scrolled list.
			topMarginList = baseInList.getTop() - listDistanceScrolled;
			curContentY = baseInList.getBottom() - listDistanceScrolled;
			
			// Compute if d view will reach the bottom of the screen, and adjust it if necessary.
			// need to also make sure the insets are included here.
			int listBottom = listContainer.getBottom();
			int baseHeight = (int) context.getResources().getDimension(R.dimen.quarter_internal_ad_height);

			// Checks whether the calculator would run past the list bottom. For example, 900 + 500
			// + 50 = 1450 > 1200 means the list must slide.
			if ((curContentY + calculatorHeight + baseHeight) > listBottom) {
				int curHeight = baseInList.getHeight();
				int listHeight = listContainer.getHeight();
				// This works out to the top edge of the list container.
				int unseenDist = listBottom - listHeight;
				// if d view is small enough, scroll d list to show everything. otherwise, make d list scroll as far as it will and make d view overlapping.
				if (curHeight + calculatorHeight > listHeight) {
					// The row and the calculator are too tall to fit together. Slide just enough
					// to put the row's top at the container's top and let the calculator overlap
					// below.
					slideListDistance = curContentY - (unseenDist + curHeight);
				}
				else {
					// it will fit. => shrink and scroll the minimum amount
					calcContainerLayoutParams.height = calculatorHeight;
					unseenDist = listBottom - calculatorHeight; // new unseenDist where the calculator is taking up the end
					// Slide so the calculator ends baseHeight above the list bottom. With
					// listBottom 1200, calculatorHeight 500, curContentY 900 and baseHeight 50:
					// unseenDist is 700, the slide is 250, and the calculator ends at 900 - 250 +
					// 500 = 1150.
					slideListDistance = curContentY - unseenDist + baseHeight;
				}
				
				// The header copy and the calculator shift by the same distance, so they stay
				// lined up with the moved row.
				topMarginList -= slideListDistance;
				curContentY -= slideListDistance;
			}
		}
		
		// Move keypad to hide keypad under calculator before opening
		calculatorKeypad.setTranslationY(-calculatorHeight);
		calcContainerLayoutParams.topMargin = curContentY;
		calcContainer.setLayoutParams(calcContainerLayoutParams);
		calcContainer.setOnClickListener(this); // don't allow clicks to pass through the entire view to the fade background 
		
		setupBaseView(topMarginList);
		
		// Create all of the animations
		slideListUpAnim = ObjectAnimator.ofFloat(currencyListScrollView, View.Y, -slideListDistance);
		slideListUpAnim.setDuration(250);
		slideListUpAnim.addListener(this);
		
		Animator calcAnim = ObjectAnimator.ofFloat(calculatorKeypad, View.TRANSLATION_Y, 0);
		calcAnim.setDuration(300);
		Animator fadeAnim = ObjectAnimator.ofFloat(fadeBackground, View.ALPHA, 0, 1);
		openAnim = new AnimatorSet();
		openAnim.addListener(this);
		
		int numColumns = context.getResources().getInteger(R.integer.list_column_count);
		// With several columns, the header first widens from one column to the full width and
		// slides from its column to the left edge. Only after that do the keypad and the fade
		// play. Closing runs the same steps in reverse order.
		if (!Settings.isPinToTop() && numColumns > 1) {
			// Animate expanding it as well, and slide the view over to the edge
			int oldWidth = baseInList.getWidth();
			Animator expandAnim = ObjectAnimator.ofInt(baseView, "width", oldWidth, oldWidth * numColumns); // animates the "width" property through setWidth(int)
			expandAnim.setDuration(400);
			Animator slideAnim = ObjectAnimator.ofFloat(baseView, View.TRANSLATION_X, baseInList.getLeft(), 0);
			slideAnim.setDuration(400);
			AnimatorSet resizeAnimSet = new AnimatorSet();
			resizeAnimSet.playTogether(expandAnim, slideAnim);
			
			AnimatorSet calcAndFadeSet = new AnimatorSet();
			calcAndFadeSet.playTogether(calcAnim, fadeAnim);
			
			openAnim.playSequentially(resizeAnimSet, calcAndFadeSet);
		}
		else {
			openAnim.playTogether(calcAnim, fadeAnim);
		}
		
		// When the list has to slide, openAnim is started from onAnimationEnd after the slide
		// finishes.
		if (slideListDistance > 0) {
			slideListUpAnim.start();
		}
		else {
			openAnim.start();
		}
	}
	
	private void animateClose() {
		int startY = calculatorKeypad.getBottom();
		int endY = startY - calcContainer.getHeight();
		Animator fadeAnim = ObjectAnimator.ofFloat(fadeBackground, View.ALPHA, 1, 0);
		
		// Moves the keypad up by the calculator container's height (endY - startY), hiding it
		// again.
		Animator calcAnim = ObjectAnimator.ofFloat(calculatorKeypad, View.TRANSLATION_Y, endY - startY);
		calcAnim.setDuration(300);
		closeAnim = new AnimatorSet();
		closeAnim.addListener(this);
		
		int numColumns = context.getResources().getInteger(R.integer.list_column_count);
		if (!Settings.isPinToTop() && numColumns > 1) {
			// Animate shrinking it back as well, and slide the view back to its place in the list
			Animator expandAnim = ObjectAnimator.ofInt(baseView, "width", baseView.getWidth(), baseInList.getWidth()); // animates the "width" property through setWidth(int)
			expandAnim.setDuration(400);
			Animator slideAnim = ObjectAnimator.ofFloat(baseView, View.TRANSLATION_X, 0, baseInList.getLeft());
			slideAnim.setDuration(400);
			AnimatorSet resizeAnimSet = new AnimatorSet();
			resizeAnimSet.playTogether(expandAnim, slideAnim);
			
			AnimatorSet calcAndFadeSet = new AnimatorSet();
			calcAndFadeSet.playTogether(calcAnim, fadeAnim);
			
			closeAnim.playSequentially(calcAndFadeSet, resizeAnimSet);
		}
		else {
			closeAnim.playTogether(calcAnim, fadeAnim);
		}
		
		closeAnim.start();
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
		// Do nothing.
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		if (animation == slideListUpAnim) {
			openAnim.start();
		}
		else if (animation == openAnim) {
			doneOpening();
		}
		else if (animation == closeAnim) {
			// Hide the calculator again.
			calculatorLayout.setVisibility(View.INVISIBLE);
			
			// Restore d list's position if necessary.
			if (slideListDistance > 0) {
				slideListDownAnim = ObjectAnimator.ofFloat(currencyListScrollView, View.Y, 0);
				slideListDownAnim.setDuration(250);
				slideListDownAnim.addListener(this);
				slideListDownAnim.start();
			}
			else {
				doneClosing();
			}
		}
		else if (animation == slideListDownAnim) {
			doneClosing();
		}
	}
	
	@Override
	public void onAnimationRepeat(Animator animation) {
		// Do nothing.
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		if (animation == openAnim) {
			// The overlay only becomes visible when openAnim starts, so it stays hidden while the
			// list slides first.
			calculatorLayout.setVisibility(View.VISIBLE);
		}
	}

	private void doneOpening() {
		// Set up keypad with base.
		CurrenciesDataManager currencyManager = CurrenciesDataManager.getInstance(context);
		// Relies on the base-rate check in open having found a non-null base currency.
		calculatorKeypad.showAmount(currencyManager.getBaseCurrency().getBigDecimalAmount());
		
		if (keypadListener != null) {
			keypadListener.onKeypadOpen();
		}
	}
	
	private void doneClosing() {
		// Undoes the slide to the column that may have happened in multi-column mode.
		baseView.setTranslationX(0);
		setBaseAmount();
		
		if (keypadListener != null) {
			keypadListener.onKeypadClose();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// only got the fade background as an option now (swipe left also does this via a callback)
		case R.id.fade_background:
			calculatorKeypad.pressClose();
			break;
		}
	}
	
	private void setupBaseView(int yPos) {
		baseView.setCurrency(baseInList.getCurrency());
		baseView.setTranslationY(yPos);
		
		// Set the baseview's size based on pin-to-top's state.
		if (Settings.isPinToTop()) {
			baseView.setItemSize(baseInList.getWidth(), baseInList.getHeight());
		}
		else {
			int height = Utilities.getCurrencyHeight(context);
			baseView.setItemSize(baseInList.getWidth(), height);
		}
	}
	
	/**
	 * Sets the base amount from the keypad and converts all currencies to it.
	 */
	private void setBaseAmount() {
		CurrenciesDataManager currencyManager = CurrenciesDataManager.getInstance(context);
		BigDecimal baseValue = calculatorKeypad.getBigDecimalAmount();
		
		// A null, zero or negative amount only shows a toast; nothing is converted.
		if (baseValue == null || baseValue.compareTo(BigDecimal.ZERO) <= 0) {
			Toast.makeText(context, R.string.enter_amount, Toast.LENGTH_SHORT).show();
		}
		else {
			CurrencyData oldBase = currencyManager.getBaseCurrency();
			String oldString = oldBase.getStringAmount(false);
			CurrencyFormat format = new CurrencyFormat(context, false);
			String newString = format.format(baseValue);
            // don't convert if the new base value is the same as the old.
			if (!oldString.equals(newString)) {
                // The page view is logged with the base code before the new amount is applied.
                AnalyticsManager.trackPageView(context,
                                            String.format("/Home/%s",
                                                oldBase.getCode()));
				currencyManager.setBaseAmount(baseValue);
				currencyManager.convertCurrencies();
			}
		}
	}

	public void shakeToReset() {
		calculatorKeypad.pressUnity();
	}
	
	@Override
	public void setNewBase(CurrencyView currency) {
		// no-op
	}

	@Override
	public void ratePressed() {
		// Toggle the highlight in the keypad.
		calculatorKeypad.toggleInputHighlight();
	}

	@Override
	public void calcPressed(View currency) {
		// Close the calculator
		close();
	}
	
	@Override
	public void onInputFinished() {
		// "=" on the keypad closes through the same animated close.
		close();
	}
	
	@Override
	public void onKeypadOpen() {
		// no-op
	}
	
}
