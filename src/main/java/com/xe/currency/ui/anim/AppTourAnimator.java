/*
 * Runs a guided tour over the currency screen, where a step index from 0 to 9 decides which demo
 * plays. setUpAppTour must be called first. It gets the controllers and grid from the fragment,
 * builds red highlight images over the rows, finds the keypad buttons, and then calls
 * showNextTourAnimation to clear leftovers and start the current step. Steps chain through
 * animator listeners: this class listens to the hand-move, hand-click and page-slide sets, and its
 * onAnimationEnd moves a step forward by comparing the finished animator against those fields and
 * the step index. navigationClickAnimation slides the caption to a new step, and endTour stops
 * everything.
 */
package com.xe.currency.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xe.currency.R;
import com.xe.currency.controller.CalculatorController;
import com.xe.currency.controller.CurrenciesViewController;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyListStore;
import com.xe.currency.fragment.ActiveCurrenciesFragment;
import com.xe.currency.ui.KeypadListener;
import com.xe.currency.ui.RefreshButtonListener;
import com.xe.currency.ui.RemoveCurrencyListener;
import com.xe.currency.ui.view.AppTourLayout;
import com.xe.currency.ui.view.CurrencyView;
import com.xe.currency.ui.view.RefreshButton;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;
import com.xe.tmi.service.CurrencyMessage;

import java.util.ArrayList;

public class AppTourAnimator implements Animator.AnimatorListener, KeypadListener {

	/**
	 * Source of the currency view controller and the calculator controller, both read in
	 * setUpAppTour.
	 */
	private ActiveCurrenciesFragment activeCurrencies;
	private CurrencyView baseView;
	private CurrencyView firstCurrency;
	private CurrencyView secondCurrency;
	/**
	 * Semi-transparent copy of the first row that is dragged during the swap demo; it is added to
	 * appTourLayout and removed again on drag end, on cancel, or in clearAllAnimation for step 7.
	 */
	private CurrencyView tempCurrency;
	private CurrenciesViewController currenciesViewController;
	private CalculatorController calculatorController;
	private CurrenciesDataManager currenciesDataManager;
	/**
	 * Tracks whether the first row's gesture menu is open during step 6, so each click ripple
	 * toggles it; clearAllAnimation closes the menu and resets this to false.
	 */
	private boolean isCurrencySwiped;
	private ImageView menuButtonHighlight;
	private ImageView baseViewHighlight;
	private ImageView baseViewHighlightSmall;
	/**
	 * One highlight per grid child that is neither an ad nor the base view, in grid order; rebuilt
	 * by setUpCurrencyHighlights.
	 */
	private ArrayList<ImageView> currencyViewHighlight;
	/**
	 * Built with the same child filter as currencyViewHighlight, but placed over each row's quick
	 * tool area at its right edge.
	 */
	private ArrayList<ImageView> toolArrowHighlight;
	private ImageView rightArrowHighlight;
	private ImageView closeButtonHighlight;
	private ImageView refreshButtonHighlight;

	private AppTourLayout appTourLayout;
	private ViewGroup highlightsLayout;
	private Toolbar toolbar;
	private AnimatorSet tourHandMoveSet;
	private AnimatorSet tourHandClickHighlight;
	private AnimatorSet tourHandClickReset;
    /**
     * Holds the alpha flash most recently started by flashView; each call replaces it, so a
     * listener added right after flashView attaches to that flash only.
     */
    private ObjectAnimator imageViewAnimation;
	private ObjectAnimator swipeX;
	private ObjectAnimator unswipeX;
	private AnimatorSet dragCurrency;
	private AnimatorSet currencyLayoutAnimation;
	private AnimatorSet pageNavAnimation;

	/**
	 * Horizontal offset from the hand's x to the click ripple, read from a dimension resource.
	 */
	private int tourHandClickMargin;
	private GridLayout currencyGridLayout;
	private ImageView tourHand;
	private ImageView tourHandClick;
	private ImageView highlightPointer;
	private View keypadB2;
	private View keypadB5;
	private RefreshButtonListener refreshButtonListener;
	private RemoveCurrencyListener removeCurrencyListener;

	/**
	 * Current tour step. It is copied from the layout in setUpAppTour and from the caller in
	 * navigationClickAnimation; clearAllAnimation and every listener branch on it.
	 */
	private int tourIndex = 0;
	private AnimatorSet moveHandB2;
	private AnimatorSet moveHandCalcDemo;
	private AnimatorSet moveHandB5;
	private AnimatorSet moveHandPlus;
	private AnimatorSet moveHandEqual;
	private View keypadPlus;
	private View keypadEqual;
	/**
	 * Shared by the refresh and menu flash listeners to count alpha repeats before moving on.
	 */
	private int repeatCount;
	private Context context;
	private int statusBarMargin;
	private int actionBarHeight;
	/**
	 * Toolbar height plus status bar height; added to grid child offsets to place highlights in
	 * highlightsLayout coordinates. It stays zero until setToolbar runs.
	 */
	private int headerMargin;
	/**
	 * True from a navigation click until the caption slide ends; listeners check it so they don't
	 * start new highlights mid-slide.
	 */
	private boolean appTourNavigating;
	/**
	 * Resolved by name at setup; getIdentifier returns 0 when no drawable of that name exists.
	 */
	private int highlightDrawableId;
	/**
	 * Set by endTour and cleared by setUpAppTour; callbacks still pending after the tour ends
	 * check it and do nothing.
	 */
	private boolean endTour;

	public AppTourAnimator(Context aContext, ActiveCurrenciesFragment aContainerFragment,
						   AppTourLayout aAppTourLayout) {
		context = aContext;
		activeCurrencies = aContainerFragment;
		setUpTourAnimation(aAppTourLayout);
	}

	/**
	 * Looks up the fixed overlay views once and creates empty hand sets, so resetTourHandPos and
	 * clearAllAnimation can cancel them before any step has run. resetTourHandPos dereferences
	 * tourHandMoveSet without a null check.
	 */
	private void setUpTourAnimation(AppTourLayout tourLayout){
		appTourLayout = tourLayout;
		// Empty placeholder, so child loops see zero children until setUpAppTour assigns the real
		// grid.
		currencyGridLayout = new GridLayout(context);
		highlightsLayout = (ViewGroup) tourLayout.findViewById(R.id.highlightsLayout);
		menuButtonHighlight = (ImageView) tourLayout.findViewById(R.id
				.menuButtonHighlight);
		rightArrowHighlight = (ImageView) tourLayout.findViewById(R.id
				.rightArrowHighlight);
		closeButtonHighlight = (ImageView) tourLayout.findViewById(R.id
				.closeButtonHighlight);
		tourHand = (ImageView) tourLayout.findViewById(R.id.tourHand);
		tourHandClick = (ImageView) tourLayout.findViewById(R.id.tourHandClick);
		highlightPointer = (ImageView) tourLayout.findViewById(R.id
				.highlightPointer);

		tourHandMoveSet = new AnimatorSet();		
		tourHandClickHighlight  = new AnimatorSet();
		tourHandClickMargin = (int) context.getResources().getDimension(R.dimen.context_margin);
		statusBarMargin = (int) context.getResources().getDimension(R.dimen.status_bar_height);
		// Shared by every highlight image built later.
		highlightDrawableId = context.getResources().getIdentifier("app_tour_highlight_red", "drawable", context.getPackageName());
	}

	public boolean isAppTourNavigating() {
		return appTourNavigating;
	}

	public void setRemoveCurrencyListener(RemoveCurrencyListener aRemoveCurrencyListener){
		removeCurrencyListener = aRemoveCurrencyListener;
	}

	public void setRefreshButtonListener(RefreshButtonListener listener) {
		refreshButtonListener = listener;
	}

	private void setUpTourHighlightViews(){
		setUpBaseHighlights();
		setUpCurrencyHighlights();
		setUpQuickToolHighlights();
	}

	/**
	 * Adds two new highlight images over the base row on each call, a full one and a narrower one,
	 * and replaces the fields. The top is headerMargin plus the base row's y. For example, toolbar
	 * 56 plus status bar 24 with base y 0 gives a top margin of 80. When not pinned, both are
	 * shifted right by the left margin.
	 */
	private void setUpBaseHighlights() {
		baseView = currenciesViewController.getBaseView();
		baseView.hasFocus();
		int baseViewHighlightMarginLeft = (int) context.getResources().getDimension(R.dimen.base_highlight_margin_left);
		int baseViewHighlightMarginRight = (int) context.getResources().getDimension(R.dimen.base_highlight_margin_right);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(baseView.getWidth(), baseView.getHeight());
		if (Settings.isPinToTop()) {
			lp.setMargins((int) baseView.getX(), headerMargin + (int) baseView.getY(), 0, 0);
		}
		else {
			lp.setMargins((int) baseView.getX() + baseViewHighlightMarginLeft, headerMargin + (int) baseView.getY(), 0, 0);
		}
		baseViewHighlight = new ImageView(context);
		baseViewHighlight.setLayoutParams(lp);
		baseViewHighlight.setImageResource(highlightDrawableId);
		highlightsLayout.addView(baseViewHighlight);

		// The narrow highlight is narrower by the right margin and starts one more left margin to
		// the right than the full one.
		RelativeLayout.LayoutParams lpBaseSmall = new RelativeLayout.LayoutParams(baseView.getWidth() -
				baseViewHighlightMarginRight, baseView.getHeight());
		if (Settings.isPinToTop()) {
			lpBaseSmall.setMargins((int) baseView.getX() + baseViewHighlightMarginLeft, headerMargin + (int) baseView.getY(), 0, 0);
		}
		else {
			lpBaseSmall.setMargins((int) baseView.getX() + (baseViewHighlightMarginLeft * 2), headerMargin + (int) baseView.getY(), 0, 0);
		}
		baseViewHighlightSmall = new ImageView(context);
		baseViewHighlightSmall.setLayoutParams(lpBaseSmall);
		baseViewHighlightSmall.setImageResource(highlightDrawableId);
		highlightsLayout.addView(baseViewHighlightSmall);
		// Both start hidden; callers flash only the one they need.
		hideCurrencyHighlights();
	}

	/**
	 * Rebuilds the row highlight list from the grid children in order, skipping ads and the base
	 * row. When pinned, the base row sits above the grid, so its height is added. For example,
	 * headerMargin 80, base height 100 and child y 0 give 180. When not pinned, half the top
	 * padding is subtracted with integer division, so padding 9 gives 80 + 0 - 4 = 76.
	 */
	private void setUpCurrencyHighlights() {
		baseView = currenciesViewController.getBaseView();
		currencyViewHighlight = new ArrayList<ImageView>();
		int currencyLeftPadding = (int) context.getResources().getDimension(R.dimen.currencies_highlight_padding_left);
		int currencyRightPadding = (int) context.getResources().getDimension(R.dimen.currencies_highlight_padding_right);
		int currencyTopPadding = (int) context.getResources().getDimension(R.dimen.currencies_highlight_padding_top);
		int currencyBottomPadding = (int) context.getResources().getDimension(R.dimen.currencies_highlight_padding_bottom);

		for (int i = 0; i < currencyGridLayout.getChildCount(); i++){
			ImageView currencyHighlight = new ImageView(context);
			// Every grid child must be a CurrencyView, or the cast throws.
			CurrencyView childCurrency = (CurrencyView) currencyGridLayout.getChildAt(i);
			int leftMargin = (int) childCurrency.getX();

			if (!childCurrency.isAd() && childCurrency != baseView) {
				currencyHighlight.setPadding(currencyLeftPadding, currencyTopPadding, currencyRightPadding, currencyBottomPadding);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(childCurrency.getWidth(), childCurrency.getHeight
						());
				int topMargin;
				if (Settings.isPinToTop()) {
					topMargin = (int) (headerMargin + baseView.getHeight() + childCurrency.getY());
				}
				else {
					topMargin = (int) ((headerMargin + childCurrency.getY()) - currencyTopPadding / 2);
				}
				lp.setMargins(leftMargin, topMargin, 0, 0);
				currencyHighlight.setLayoutParams(lp);
				currencyHighlight.setImageResource(highlightDrawableId);
				// Hidden until a step flashes it.
				currencyHighlight.setVisibility(View.GONE);
				highlightsLayout.addView(currencyHighlight);
				currencyViewHighlight.add(currencyHighlight);
			}
		}
	}

	/**
	 * Builds the quick tool highlights with the same filter and vertical rule as the row
	 * highlights. The left edge is the row's right edge minus the quick bar margin, and the width
	 * is the fixed menu bar width.
	 */
	private void setUpQuickToolHighlights() {
		baseView = currenciesViewController.getBaseView();
		toolArrowHighlight = new ArrayList<ImageView>();
		int quicktoolLeftPadding = (int) context.getResources().getDimension(R.dimen.currencies_quicktool_highlight_padding_left);
		int quicktoolRightPadding = (int) context.getResources().getDimension(R.dimen.currencies_quicktool_highlight_padding_right);
		int quicktoolTopPadding = (int) context.getResources().getDimension(R.dimen.currencies_quicktool_highlight_padding_top);
		int quicktoolBottomPadding = (int) context.getResources().getDimension(R.dimen.currencies_quicktool_highlight_padding_bottom);

		for (int i = 0; i < currencyGridLayout.getChildCount(); i++){
			ImageView quickToolHighlight = new ImageView(context);
			CurrencyView childCurrency = (CurrencyView) currencyGridLayout.getChildAt(i);
			int leftMargin = childCurrency.getRight() - (int) context.getResources().getDimension(R.dimen.quickbar_group_margin_right);

			if (!childCurrency.isAd() && childCurrency != baseView) {
				quickToolHighlight.setPadding(quicktoolLeftPadding, quicktoolTopPadding, quicktoolRightPadding, quicktoolBottomPadding);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.menu_bar_view_width), childCurrency.getHeight());
				int topMargin;
				if (Settings.isPinToTop()) {
					topMargin = (int) (headerMargin + baseView.getHeight() + childCurrency.getY());
				}
				else {
					topMargin = (int) ((headerMargin + childCurrency.getY()) - quicktoolTopPadding / 2);
				}
				lp.setMargins(leftMargin, topMargin, 0, 0);
				quickToolHighlight.setLayoutParams(lp);
				quickToolHighlight.setImageResource(highlightDrawableId);
				quickToolHighlight.setVisibility(View.GONE);
				highlightsLayout.addView(quickToolHighlight);
				toolArrowHighlight.add(quickToolHighlight);
			}
		}
	}

	/**
	 * Closes the calculator only when one exists and is open, so this can be called repeatedly.
	 */
	private void closeCalculator() {
		if (calculatorController != null && calculatorController.isOpened()) {
			calculatorController.close();
		}
	}

	/**
	 * clearAllAnimation runs while tourIndex still names the current step, so that step's own
	 * state is undone. The flag is set last so that listener callbacks and delayed runnables
	 * arriving afterward do nothing.
	 */
	public void endTour(){
		clearAllAnimation();
		closeCalculator();
		resetTourHandPos();
		resetHandClickScale();
		endTour = true;
	}

	/**
	 * This highlight lives inside the refresh button, not the tour layout. Until it is set,
	 * flashView skips it as null.
	 */
	public void setRefreshButtonImage(RefreshButton refreshButton){
		refreshButtonHighlight = (ImageView) refreshButton.findViewById(R.id.refreshButtonHighlight);
	}

	/**
	 * Reads the toolbar's current height, which is zero if it hasn't been laid out yet; every
	 * later vertical offset depends on it.
	 */
	public void setToolbar(Toolbar aToolbar){
		toolbar = aToolbar;
		actionBarHeight = toolbar.getHeight();
		headerMargin = actionBarHeight + statusBarMargin;
	}

	/**
	 * Scales the ripple back to 1 while it is already invisible, so the next click starts from
	 * normal size.
	 */
	private void resetHandClickScale(){
		Animator scaleX = ObjectAnimator.ofFloat(tourHandClick, View.SCALE_X, 1f);
		Animator scaleY = ObjectAnimator.ofFloat(tourHandClick, View.SCALE_Y, 1f);
		tourHandClickReset = new AnimatorSet();
		tourHandClickReset.playTogether(scaleX, scaleY);
		tourHandClickReset.start();
		tourHandClick.setVisibility(View.INVISIBLE);
	}

	/**
	 * Cleanup runs before tourIndex changes, so clearAllAnimation undoes the step being left. The
	 * caption views alternate by index parity. For example, with rightClick, width 1080 and aIndex
	 * 3, the odd view slides from 1080 to 0 while the even one slides from 0 to -1080. Because
	 * this object is the slide's listener, onAnimationEnd then starts the new step.
	 */
	public void navigationClickAnimation(TextView tourTextViewEven, TextView tourTextViewOdd, boolean rightClick, int aIndex){
		appTourNavigating = true;
		appTourLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.app_tour_background_flash));
		clearAllAnimation();
		closeCalculator();
		tourIndex = aIndex;
		TextView visibleTextView;
		TextView hiddenTextView;

		if (aIndex % 2 == 0){
			visibleTextView = tourTextViewEven;
			hiddenTextView = tourTextViewOdd;
		}else {
			visibleTextView = tourTextViewOdd;
			hiddenTextView = tourTextViewEven;
		}
		int transitionTextViewLength;
		if (rightClick){
			transitionTextViewLength = appTourLayout.getWidth();
		}else {
			transitionTextViewLength = -appTourLayout.getWidth();
		}
		Animator slideRightVisible = ObjectAnimator.ofFloat(visibleTextView,  View.TRANSLATION_X, transitionTextViewLength, 0);
		slideRightVisible.setDuration(400);
		Animator slideRightHidden = ObjectAnimator.ofFloat(hiddenTextView, View.TRANSLATION_X, 0, -transitionTextViewLength);
		slideRightHidden.setDuration(400);
		tourTextViewOdd.setVisibility(View.VISIBLE);
		pageNavAnimation = new AnimatorSet();
		pageNavAnimation.playTogether(slideRightVisible, slideRightHidden);
		pageNavAnimation.addListener(this);
		pageNavAnimation.start();
		
	}
	
	/**
	 * Undoes the current step's state by switching on tourIndex, then cancels every shared
	 * animator. Listeners are removed before each cancel, because AnimatorSet.cancel also calls
	 * onAnimationEnd, which would otherwise advance the tour from inside the cleanup.
	 */
	private void clearAllAnimation(){
		hideCurrencyHighlights();
		if (removeCurrencyListener != null && removeCurrencyListener.isTrashIconShowing()) {
			removeCurrencyListener.showTrashIcon(false, false);
		}
		switch (tourIndex){
		case 0:
			if (baseViewHighlight != null){
				baseViewHighlight.clearAnimation();
				baseViewHighlight.setVisibility(View.GONE);
			}
			break;
		case 1:
			// Step 1 may leave the base row hidden, so it is shown again.
			if (baseView != null && baseView.getVisibility() != View.VISIBLE){
				baseView.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			// The step 2 keypad hops each have this object as listener, so they are detached first
			// to stop further simulated key presses.
			if(moveHandB2 != null && moveHandB2.isStarted()){
				moveHandB2.removeAllListeners();
				moveHandB2.cancel();
			}
			if(moveHandB5 != null && moveHandB5.isStarted()){
				moveHandB5.removeAllListeners();
				moveHandB5.cancel();
			}
			if(moveHandPlus != null && moveHandPlus.isStarted()){
				moveHandPlus.removeAllListeners();
				moveHandPlus.cancel();
			}
			if(moveHandEqual != null && moveHandEqual.isStarted()){
				moveHandEqual.removeAllListeners();
				moveHandEqual.cancel();
			}
			if(moveHandCalcDemo != null && moveHandCalcDemo.isStarted()){
				moveHandCalcDemo.removeAllListeners();
				moveHandCalcDemo.cancel();
			}
			break;
		case 5:
			if (toolArrowHighlight != null){
				for (ImageView aToolArrowHighlight : toolArrowHighlight) {
					aToolArrowHighlight.setVisibility(View.GONE);
					aToolArrowHighlight.clearAnimation();
				}
			}
			break;
		case 6:
			if (baseViewHighlightSmall != null){
				baseViewHighlightSmall.clearAnimation();
				baseViewHighlightSmall.setVisibility(View.GONE);
			}
			break;
		case 7:
			if (baseViewHighlightSmall != null){
				baseViewHighlightSmall.clearAnimation();
				baseViewHighlightSmall.setVisibility(View.GONE);
			}
			// Step 7 hides the real first row during the drag, so the copy is removed and the row
			// shown again.
			if (tempCurrency != null) {
				appTourLayout.removeView(tempCurrency);
			}
			if (firstCurrency != null && firstCurrency.getVisibility() != View.VISIBLE) {
				firstCurrency.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
		// Runs on every call once a first row is known: it closes its gesture menu and resets the
		// toggle flag that step 6 uses.
		if (currenciesViewController != null && firstCurrency != null){
			currenciesViewController.swipeGestureMenu(firstCurrency.getContent(), false, firstCurrency.getButtonMenu());
			isCurrencySwiped = false;
		}
		// These are the steps that use the hand and ripple, so only they reset those views and
		// sets.
		if (tourIndex == 1 || tourIndex == 2 || tourIndex == 6 || tourIndex== 7){
			if (currencyLayoutAnimation != null){
				currencyLayoutAnimation.removeAllListeners();
				currencyLayoutAnimation.cancel();
			}
			if (tourHandClickHighlight != null){
				tourHandClickHighlight.removeAllListeners();
				tourHandClickHighlight.cancel();
			}
			if (tourHandMoveSet != null){
				tourHandMoveSet.removeAllListeners();
				tourHandMoveSet.cancel();
			}
			if (tourHand != null){
				tourHand.clearAnimation();
				tourHand.setVisibility(View.GONE);
			}
			if (tourHandClick != null){
				tourHandClick.clearAnimation();
				tourHandClick.setVisibility(View.GONE);
			}
			// Step 2 leaves the row highlights alone here; hideCurrencyHighlights above has
			// already set them to GONE.
			if (tourIndex != 2){
				if (currencyViewHighlight != null){
					for (ImageView aCurrencyViewHighlight : currencyViewHighlight) {
						aCurrencyViewHighlight.setVisibility(View.GONE);
						aCurrencyViewHighlight.clearAnimation();
					}
				}
			}
		}
		if (tourHandClickReset != null){
			tourHandClickReset.removeAllListeners();
			tourHandClickReset.cancel();
		}
		if (imageViewAnimation != null){
			imageViewAnimation.removeAllListeners();
			imageViewAnimation.cancel();
		}
		if (rightArrowHighlight != null){
			rightArrowHighlight.clearAnimation();
			rightArrowHighlight.setVisibility(View.GONE);
		}
		if (closeButtonHighlight != null){
			closeButtonHighlight.clearAnimation();
			closeButtonHighlight.setVisibility(View.GONE);
		}
		if (highlightPointer != null){
			highlightPointer.clearAnimation();
		}
		if (menuButtonHighlight != null){
			menuButtonHighlight.clearAnimation();
			menuButtonHighlight.setVisibility(View.GONE);
		}
		if (refreshButtonHighlight != null){
			refreshButtonHighlight.clearAnimation();
			refreshButtonHighlight.setVisibility(View.GONE);
		}
		if (swipeX != null) {
			swipeX.removeAllListeners();
			swipeX.cancel();
		}
		if (unswipeX != null) {
			unswipeX.removeAllListeners();
			unswipeX.cancel();
		}
		if (dragCurrency != null) {
			dragCurrency.removeAllListeners();
			dragCurrency.cancel();
		}
		if (pageNavAnimation != null){
			pageNavAnimation.removeAllListeners();
			pageNavAnimation.cancel();
		}
	}
	
	/**
	 * Only changes visibility; running flashes are not cancelled here.
	 */
	private void hideCurrencyHighlights() {
		if (baseViewHighlight != null) {
			baseViewHighlight.setVisibility(View.GONE);
		}
		if (baseViewHighlightSmall != null) {
			baseViewHighlightSmall.setVisibility(View.GONE);
		}
		if (currencyViewHighlight != null) {
			for (ImageView aCurrencyViewHighlight : currencyViewHighlight) {
				aCurrencyViewHighlight.setVisibility(View.GONE);
			}
		}
		if (toolArrowHighlight != null) {
			for (ImageView aToolArrowHighlight : toolArrowHighlight) {
				aToolArrowHighlight.setVisibility(View.GONE);
			}
		}
	}
	
	private void showTourHandClickHighlight(){
		showTourHandClickHighlight(true);
	}
	
	/**
	 * Puts the ripple at the hand's position plus the margin and grows it to 3x over 300 ms. With
	 * true, its end goes to this class's onAnimationEnd and advances the step. With false, it only
	 * resets itself 100 ms later, which is used for key presses and the drag. The field is
	 * replaced each time, so identity checks match only the newest ripple.
	 */
	private void showTourHandClickHighlight(boolean setExternalListener){
		tourHandClick.setVisibility(View.VISIBLE);
		tourHandClick.setX(tourHand.getX() + tourHandClickMargin);
		tourHandClick.setY(tourHand.getY());
        Animator scaleX = ObjectAnimator.ofFloat(tourHandClick, View.SCALE_X, 3);
        scaleX.setInterpolator(new DecelerateInterpolator());
        scaleX.setDuration(300);
        Animator scaleY = ObjectAnimator.ofFloat(tourHandClick, View.SCALE_Y, 3);
        scaleY.setInterpolator(new DecelerateInterpolator());
        scaleY.setDuration(300);
        tourHandClickHighlight = new AnimatorSet();
        tourHandClickHighlight.playTogether(scaleX, scaleY);
		if (setExternalListener) {
			tourHandClickHighlight.addListener(this);
		}
		else{
			tourHandClickHighlight.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Handler created without a looper argument uses the calling thread's looper,
					// here the UI thread that runs animator callbacks.
					Handler wait = new Handler();
					wait.postDelayed(new Runnable() {
						@Override
						public void run() {
							resetHandClickScale();
						}
					}, 100);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}
			});
		}
        tourHandClickHighlight.start();
	}

	private void flashView(View view){
		// -1 is ValueAnimator.INFINITE, so this flash lasts until it is cancelled or its view is
		// cleared.
		flashView(view, -1);
	}

	/**
	 * Fades alpha from 0.8 to 0 over one second and reverses on each repeat. A repeat count n
	 * gives n + 1 passes: for example, 2 gives 0.8→0→0.8→0 in three seconds, ending transparent
	 * but still VISIBLE. A null view does nothing and leaves imageViewAnimation unchanged.
	 */
	private void flashView(View view, int repeatCount){
		if (view != null) {
			view.setVisibility(View.VISIBLE);
			imageViewAnimation = ObjectAnimator.ofFloat(view, View.ALPHA, .8f, .0f);
            imageViewAnimation.setDuration(1000);
            imageViewAnimation.setRepeatMode(ObjectAnimator.REVERSE);
            imageViewAnimation.setRepeatCount(repeatCount);
            imageViewAnimation.start();
		}
	}

	/**
	 * The pointer pivots on its right edge, so shrinking keeps that edge fixed while it moves to
	 * the action bar. The scale is the default icon width over the pointer width, or 0 if the
	 * pointer isn't laid out. Its right edge ends rightMargin from the layout edge: width 1080,
	 * right 900 and margin 40 give a translation of 140.
	 */
	private void moveHighlightToActionBar(float rightMargin){
		highlightPointer.setPivotX(highlightPointer.getWidth());
		float scaleX = 0;
		if (highlightPointer.getWidth() != 0){
			float startWidth = context.getResources().getDimension(R.dimen.icon_default_width);
			scaleX = startWidth/highlightPointer.getWidth();
		}
		float endX = appTourLayout.getWidth() - highlightPointer.getRight() - rightMargin;
		float endY = - highlightPointer.getBottom() + actionBarHeight;
		ObjectAnimator moveVertical = ObjectAnimator.ofFloat(highlightPointer, View.TRANSLATION_Y, endY);
		ObjectAnimator moveHorizontal = ObjectAnimator.ofFloat(highlightPointer, View.TRANSLATION_X, endX);
		ObjectAnimator shrink = ObjectAnimator.ofFloat(highlightPointer, View.SCALE_X, scaleX);
		AnimatorSet pointToHighlight = new AnimatorSet();
		pointToHighlight.setDuration(500);
		pointToHighlight.playTogether(moveVertical, moveHorizontal, shrink);
		// pointToHighlight is local and clearAllAnimation never cancels it. The end callback
		// therefore checks the navigation and end flags before starting the next highlight.
		pointToHighlight.addListener(new Animator.AnimatorListener(){
			@Override
			public void onAnimationStart(Animator animation) {

			}
			@Override
			public void onAnimationEnd(Animator animation) {
				// Transforms are reset so the next run starts from the pointer's laid-out place.
				highlightPointer.setVisibility(View.INVISIBLE);
				highlightPointer.setTranslationY(0);
				highlightPointer.setTranslationX(0);
				highlightPointer.setScaleX(1);
				if (!appTourNavigating && !endTour) {
					switch (tourIndex) {
						case 3:
							showRefreshButtonTour();
							break;
						case 4:
						case 9:
							highlightMenuButton();
							break;
					}
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {}

			@Override
			public void onAnimationRepeat(Animator animation) {}
		});
		highlightPointer.setVisibility(View.VISIBLE);
		pointToHighlight.start();	
		
	}

	/**
	 * Flashes the right arrow until cleared and hides a visible hand one second later. It is
	 * skipped during a page slide.
	 */
	private void highlightRightArrow(){
		if (!appTourNavigating){
			flashView(rightArrowHighlight);
			if (tourHand.isShown()){
				Handler wait = new Handler();
				wait.postDelayed(new Runnable() {
					@Override
					public void run() {
						tourHand.setVisibility(View.GONE);
					}
				}, 1000);
			}
		}
	}

	
	private void highlightCloseButton(){
		flashView(closeButtonHighlight);
	}
	
	/**
	 * Used by steps 1 and 7. Each row highlight flashes for three seconds, and the set's end moves
	 * step 1 to the new-base demo or step 7 to the swap demo. In step 7, when not pinned, the
	 * narrow base highlight flashes too.
	 */
	private void showCurrencyList(){
		setUpCurrencyHighlights();
		resetTourHandPos();
		if(tourIndex == 7 && !Settings.isPinToTop()){
			setUpBaseHighlights();
			flashView(baseViewHighlightSmall, 2);
		}
		currencyLayoutAnimation = new AnimatorSet();
		for (ImageView aCurrencyViewHighlight : currencyViewHighlight){
			flashView(aCurrencyViewHighlight, 2);
			// flashView has just replaced imageViewAnimation, so each row's flash is added to the
			// set in turn.
			currencyLayoutAnimation.play(imageViewAnimation);
		}
		currencyLayoutAnimation.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {}
			
			@Override
			public void onAnimationEnd(Animator animator) {
				if (tourIndex == 1){
					resetTourHandPos();
					moveTourHandSetNewBase();
				}else if (tourIndex == 7){
					swapCurrencyTour();
				}
				
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {}
			
			@Override
			public void onAnimationRepeat(Animator animator) {}
		});
		currencyLayoutAnimation.start();
	}
	
	/**
	 * Order matters: the controllers and real grid must be set before the highlights are built,
	 * because they read the base view and children. When not pinned, the first grid child becomes
	 * the base. Registering as keypad listener lets opening the calculator start the keypad demo.
	 * startAnims false prepares everything without starting a step.
	 */
	public void setUpAppTour(boolean startAnims){
		endTour = false;
		tourIndex = appTourLayout.getCurrentTourIndex();
		currenciesDataManager = CurrenciesDataManager.getInstance(context);
		appTourLayout.findViewById(R.id.btnExitTour).setVisibility(View.GONE);
        // Clears any horizontal offset left on the caption by an earlier slide.
        Animator slideRightVisible = ObjectAnimator.ofFloat(appTourLayout.findViewById(R.id.tourTextView),  View
                .TRANSLATION_X, 0);
        slideRightVisible.start();
        currenciesViewController = activeCurrencies.getCurrencyViewController();
		calculatorController = activeCurrencies.getCalculatorController();
		currencyGridLayout = currenciesViewController.getCurrencyGridLayout();
		firstCurrency = (CurrencyView) currencyGridLayout.getChildAt(0);
		if (!Settings.isPinToTop() && firstCurrency != null) {
			currenciesViewController.setNewBase(firstCurrency);
		}
		setUpTourHighlightViews();
		clearAllAnimation();
		closeCalculator();
		keypadB2 = calculatorController.getKeypad().getRootView().findViewById(R.id.keypadB2);
		keypadB5 = calculatorController.getKeypad().getRootView().findViewById(R.id.keypadB5);
		keypadPlus = calculatorController.getKeypad().getRootView().findViewById(R.id.keypadPlus);
		keypadEqual = calculatorController.getKeypad().getRootView().findViewById(R.id.keypadEqual);
		calculatorController.setLocalKeypadListener(this);
		// Highlight positions use child offsets without any scroll offset, so the list is scrolled
		// to the top to keep them aligned.
		currenciesViewController.getScrollView().setScrollY(0);
		showNextTourAnimation(startAnims);
	}
	
	/**
	 * Step 0. It makes sure at least three currencies exist, then flashes the full base highlight
	 * for seven passes (about seven seconds) before showing the right arrow.
	 */
	private void showBaseCurrency(){
		tourHand.setVisibility(View.GONE);
		if (currenciesDataManager.getCount()< 3) {
			insertAdditionalCurrency();
		}
		setUpBaseHighlights();
		if (baseViewHighlight != null) {
			flashView(baseViewHighlight, 6);
			// Attached right after flashView, so it listens to the base highlight's flash.
			imageViewAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {}

                @Override
                public void onAnimationEnd(Animator animator) {
                    highlightRightArrow();
                }

                @Override
                public void onAnimationCancel(Animator animator) {}

                @Override
                public void onAnimationRepeat(Animator animator) {}
            });
		}
	}
	
	/**
	 * Step 1 target: the first grid child, or the second when the first is already the base. The
	 * hand goes to its centre, with actionBarHeight added for the tour layout's coordinates; when
	 * pinned, one row height is added for the base above the grid. The set's 500 ms duration
	 * overrides the 1200 ms on its children.
	 */
	private void moveTourHandSetNewBase(){
		firstCurrency = (CurrencyView) currencyGridLayout.getChildAt(0);
		if (firstCurrency != null) {
			if (firstCurrency == currenciesViewController.getBaseView()) {
				firstCurrency = (CurrencyView) currencyGridLayout.getChildAt(1);
			}
			float endX;
			float endY;
			if (!Settings.isPinToTop()) {
				endX = firstCurrency.getX() + firstCurrency.getWidth() / 2;
				endY = firstCurrency.getY() + firstCurrency.getHeight()/2 + actionBarHeight;
			}else {
				endX = firstCurrency.getX() + firstCurrency.getWidth() / 2;
				endY = firstCurrency.getY() + firstCurrency.getHeight() + firstCurrency.getHeight() / 2 + actionBarHeight;
			}
			Animator moveLeft = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_X, endX);
			moveLeft.setInterpolator(new AccelerateDecelerateInterpolator());
			moveLeft.setDuration(1200);
			Animator moveUp = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_Y, endY);
			moveUp.setInterpolator(new AccelerateDecelerateInterpolator());
			moveUp.setDuration(1200);
			tourHandMoveSet = new AnimatorSet();
			tourHandMoveSet.addListener(this);
			tourHandMoveSet.setDuration(500);
			tourHandMoveSet.playTogether(moveUp, moveLeft);
			tourHandMoveSet.start();
		}
	}
	
	/**
	 * Step 2. The hand moves to the base row's centre over 1200 ms, because this set has no
	 * duration of its own. onAnimationEnd then shows the ripple, the ripple's end opens the
	 * calculator, and onKeypadOpen runs the keypad demo.
	 */
	private void showCalculatorSteps(){
		resetTourHandPos();
		baseView = currenciesViewController.getBaseView();
		float endX = baseView.getX() + baseView.getWidth()/2;
		float endY = baseView.getY() + baseView.getHeight()/2 + actionBarHeight;
		Animator moveLeft = ObjectAnimator.ofFloat(tourHand, View. TRANSLATION_X, endX);
		moveLeft.setInterpolator(new AccelerateDecelerateInterpolator());
		moveLeft.setDuration(1200);
		Animator moveUp = ObjectAnimator.ofFloat(tourHand, View. TRANSLATION_Y, endY);
		moveUp.setInterpolator(new AccelerateDecelerateInterpolator());
		moveUp.setDuration(1200);
		tourHandMoveSet = new AnimatorSet();
		tourHandMoveSet.addListener(this);
		tourHandMoveSet.playTogether(moveUp, moveLeft);
		tourHandMoveSet.start();
		tourHand.setVisibility(View.VISIBLE);
	}

	/**
	 * Moves the hand to the window locations of the keys in the order B2, plus, B5, equal. The
	 * parent's 600 ms duration applies to each hop, and each hop also waits 300 ms, so the run
	 * takes about 3.6 seconds. Each hop ends in onAnimationEnd, which presses that key.
	 */
	private void doCalculatorDemo(){
		int[] locB2 = new int[2];
		int[] locB5 = new int[2];
		int[] locPlus = new int[2];
		int[] locEqual = new int[2];
		keypadB2.getLocationInWindow(locB2);
		keypadB5.getLocationInWindow(locB5);
		keypadPlus.getLocationInWindow(locPlus);
		keypadEqual.getLocationInWindow(locEqual);
		float b2X = locB2[0];
		float b2Y = locB2[1];
		float b5X = locB5[0];
		float b5Y = locB5[1];
		float plusX = locPlus[0];
		float plusY = locPlus[1];
		float equalX = locEqual[0];
		float equalY = locEqual[1];
		Animator moveHandB2X = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_X, b2X);
		Animator moveHandB2Y = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_Y, b2Y);
		Animator moveHandB5X = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_X, b5X);
		Animator moveHandB5Y = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_Y, b5Y);
		Animator moveHandPlusX = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_X, plusX);
		Animator moveHandPlusY = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_Y, plusY);
		Animator moveHandEqualX = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_X, equalX);
		Animator moveHandEqualY = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_Y, equalY);
		moveHandB2 = new AnimatorSet();
		moveHandB5 = new AnimatorSet();
		moveHandPlus = new AnimatorSet();
		moveHandEqual = new AnimatorSet();
		moveHandCalcDemo = new AnimatorSet();	
		moveHandB2.playTogether(moveHandB2X, moveHandB2Y);
		moveHandB5.playTogether(moveHandB5X, moveHandB5Y);
		moveHandPlus.playTogether(moveHandPlusX, moveHandPlusY);
		moveHandEqual.playTogether(moveHandEqualX, moveHandEqualY);
		moveHandB2.setStartDelay(300);
		moveHandB5.setStartDelay(300);
		moveHandPlus.setStartDelay(300);
		moveHandEqual.setStartDelay(300);
		moveHandB2.addListener(this);
		moveHandB5.addListener(this);
		moveHandPlus.addListener(this);
		moveHandEqual.addListener(this);
		// Running these in sequence means onAnimationEnd presses the keys in order, so the
		// calculator receives 2 + 5 =.
		moveHandCalcDemo.playSequentially(moveHandB2, moveHandPlus, moveHandB5, moveHandEqual);
		moveHandCalcDemo.setDuration(600);
		moveHandCalcDemo.start();
		
	}
	
	/**
	 * Step 3. The refresh highlight flashes without end. After eight repeats, about eight seconds,
	 * the listener detaches itself and shows the right arrow while the flash keeps running until
	 * cleared.
	 */
	private void showRefreshButtonTour(){
        flashView(refreshButtonHighlight);
        repeatCount = 0;
        if (imageViewAnimation != null) {
            imageViewAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    repeatCount++;
                    if (repeatCount >= 8) {
                        imageViewAnimation.removeAllListeners();
                        highlightRightArrow();
                    }
                }
            });
        }
	}
	
	/**
	 * Steps 4 and 9. The menu highlight is centred vertically in the toolbar: height 56 and icon
	 * 24 give y 16. After eight repeats, step 4 moves on to the right arrow and step 9 to the
	 * close button.
	 */
	private void highlightMenuButton(){
		int menuButtonHighlightSize = (int) context.getResources().getDimension(R.dimen.icon_default_width);
		menuButtonHighlight.setY((toolbar.getHeight() - menuButtonHighlightSize)/2);
		flashView(menuButtonHighlight);
		repeatCount = 0;
		if (imageViewAnimation != null) {
			imageViewAnimation.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animator) {

				}

				@Override
				public void onAnimationEnd(Animator animator) {

				}

				@Override
				public void onAnimationCancel(Animator animator) {

				}

				@Override
				public void onAnimationRepeat(Animator animator) {
					repeatCount++;
					if (repeatCount >= 8) {
						imageViewAnimation.removeAllListeners();
						if (tourIndex == 4) {
							highlightRightArrow();
						} else if (tourIndex == 9) {
							highlightCloseButton();
						}
					}
				}
			});
		}
	}

	/**
	 * Step 5. It rebuilds the quick tool highlights and flashes each for nine passes, then shows
	 * the right arrow when the set ends.
	 */
	private void showLastSelectedTour(){
		currencyLayoutAnimation = new AnimatorSet();
		setUpQuickToolHighlights();
		for (int i = 0; i < currencyViewHighlight.size(); i++){
			flashView(toolArrowHighlight.get(i), 8);
			currencyLayoutAnimation.play(imageViewAnimation);
		}
		currencyLayoutAnimation.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {}
			
			@Override
			public void onAnimationEnd(Animator animator) {
				highlightRightArrow();
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {}
			
			@Override
			public void onAnimationRepeat(Animator animator) {}
		});
		currencyLayoutAnimation.start();
	}
	
	/**
	 * Step 6. The narrow base highlight and every row highlight flash for three passes, and then
	 * the hand moves to the first row's quick tools.
	 */
	private void showFullCurrencyList(){
		currencyLayoutAnimation = new AnimatorSet();
		setUpBaseHighlights();
		setUpCurrencyHighlights();
		resetTourHandPos();
		flashView(baseViewHighlightSmall, 2);
		for (ImageView aCurrencyViewHighlight : currencyViewHighlight){
			flashView(aCurrencyViewHighlight, 2);
			currencyLayoutAnimation.play(imageViewAnimation);
		}
		currencyLayoutAnimation.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {}
			
			@Override
			public void onAnimationEnd(Animator animator) {
				if (tourIndex == 6){
					showCurrencyToolsStart();
				}
				
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {}
			
			@Override
			public void onAnimationRepeat(Animator animator) {}
		});
		currencyLayoutAnimation.start();
	}
	
	/**
	 * The x target works out to the margin itself: width − (width − m) = m, so m 48 gives 48 for
	 * any row width. Vertical placement follows the same pinned rule as the other hand moves. The
	 * end reaches onAnimationEnd step 6, which starts the swipe demo.
	 */
	private void showCurrencyToolsStart(){
		firstCurrency = (CurrencyView) currencyGridLayout.getChildAt(0);
		float endX = firstCurrency.getWidth() - (firstCurrency.getWidth() - (int) context.getResources().getDimension(R.dimen.tour_hand_quicktool_margin));
		float endY;
		if (Settings.isPinToTop()){
			endY = firstCurrency.getY() + firstCurrency.getHeight() + firstCurrency.getHeight()/2 + actionBarHeight;
		}else {
			endY = firstCurrency.getY() + firstCurrency.getHeight()/2 + actionBarHeight;
		}
		// Single-value animators read their start value when started, so creating them before the
		// reset still starts from the reset position.
		Animator moveHandX = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_X, endX);
		Animator moveHandY = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_Y, endY);
		resetTourHandPos();
		tourHandMoveSet = new AnimatorSet();
		tourHandMoveSet.playTogether(moveHandX, moveHandY);
		tourHandMoveSet.addListener(this);
		tourHandMoveSet.setDuration(1200);
		tourHandMoveSet.start();
	}
	
	/**
	 * The hand swipes right by 70% of the first row's width: a 1000 px row gives 700. Each ripple
	 * uses this class as listener, so in step 6 the first click opens the row's gesture menu. One
	 * second after the swipe it swipes back and the second click closes the menu. 300 ms later
	 * everything is cleared and the right arrow shows.
	 */
	private void swipeCurrencyTour(){
		final float swipeDistance = (float) (firstCurrency.getWidth() * .7);
		float endX = tourHand.getX() + swipeDistance;
		swipeX = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_X, endX);
		swipeX.setStartDelay(300);
		swipeX.setDuration(600);
		swipeX.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				Handler waitHandler = new Handler();
				waitHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						float endX = tourHand.getX() - swipeDistance;
						unswipeX = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_X, endX);
						unswipeX.setStartDelay(300);
						unswipeX.addListener(new Animator.AnimatorListener() {
							@Override
							public void onAnimationStart(Animator animator) {
							}

							@Override
							public void onAnimationEnd(Animator animator) {
								Handler waitHandler = new Handler();
								waitHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										clearAllAnimation();
										highlightRightArrow();
									}
								}, 300);
							}

							@Override
							public void onAnimationCancel(Animator animator) {
							}

							@Override
							public void onAnimationRepeat(Animator animator) {
							}
						});
						showTourHandClickHighlight();
						unswipeX.start();
					}
				}, 1000);
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {
			}
			
			@Override
			public void onAnimationRepeat(Animator animator) {
			}
		});
		showTourHandClickHighlight();
		swipeX.start();
	}
	
	private void swapCurrencyTour(){
		// Needs at least three currencies; with two, one more is added first
		if (currenciesDataManager.getCount() < 3
				&& (currenciesDataManager.getCount() != 2 || !insertAdditionalCurrency())) {
			Toast.makeText(context, R.string.noExtraCurrencies, Toast.LENGTH_SHORT).show();
			return;
		}
		// With more than one column, the dragged copy moves sideways by one row width instead of
		// down by one row height.
		final boolean isMultiColumn = context.getResources().getInteger(R.integer
				.column_count) > 1;
		firstCurrency = (CurrencyView) currencyGridLayout.getChildAt(0);
		secondCurrency = (CurrencyView) currencyGridLayout.getChildAt(1);
		resetTourHandPos();
		float endX = firstCurrency.getX() + firstCurrency.getWidth()/2;
		float endY;
		if (Settings.isPinToTop()){
			endY = firstCurrency.getY() + firstCurrency.getHeight() + firstCurrency.getHeight()/2 + actionBarHeight;
		}else {
			endY = firstCurrency.getY() + firstCurrency.getHeight()/2 + actionBarHeight;
		}
		Animator moveHandX = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_X, endX);
		Animator moveHandY = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_Y, endY);
		// resetTourHandPos above has already cancelled the previous set; a new set is built so the
		// listener added below is its only one.
		tourHandMoveSet = new AnimatorSet();
		tourHandMoveSet.playTogether(moveHandX, moveHandY);
		tourHandMoveSet.setDuration(1200);
		tourHandMoveSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {}
			
			@Override
			public void onAnimationEnd(Animator animator) {
				// This ripple resets itself, so it does not trigger onAnimationEnd and advance the
				// step.
				showTourHandClickHighlight(false);
				if (tempCurrency != null) {
					appTourLayout.removeView(tempCurrency);
				}
				if (tourIndex == 7) {
					removeCurrencyListener.showTrashIcon(true, false);
				}
				tempCurrency = new CurrencyView(context);
				tempCurrency.setSize(currenciesViewController.getGridWidth());
				tempCurrency.addRightSeparator();
				tempCurrency.setCurrency(firstCurrency.getCurrency());
				tempCurrency.setAlpha(0.6f);
				if (Settings.isPinToTop()){
					// The copy sits at the top grid row; when pinned, one row height is added for
					// the base above the grid.
					tempCurrency.setY(headerMargin + firstCurrency.getHeight());
				}else {
					tempCurrency.setY(headerMargin);
				}
				appTourLayout.addView(tempCurrency);
				// Views added later draw on top, so the hand and ripple are brought forward again
				// above the new copy.
				appTourLayout.bringChildToFront(appTourLayout.findViewById(R.id.tourHandClick));
				appTourLayout.bringChildToFront(appTourLayout.findViewById(R.id.tourHand));
				Animator moveHand;
				Animator moveCurrency;
				if (!isMultiColumn){
					moveHand = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_Y, tourHand.getY() + firstCurrency.getHeight());
					moveCurrency = ObjectAnimator.ofFloat(tempCurrency, View.TRANSLATION_Y, tempCurrency.getY() + firstCurrency.getHeight());
				}else {
					moveHand = ObjectAnimator.ofFloat(tourHand, View.TRANSLATION_X, tourHand.getX() + firstCurrency.getWidth());
					moveCurrency = ObjectAnimator.ofFloat(tempCurrency, View.TRANSLATION_X, tempCurrency.getX() + firstCurrency.getWidth());
				}
				moveHand.setDuration(2000);
				moveCurrency.setDuration(2000);
				dragCurrency = new AnimatorSet();
				dragCurrency.playTogether(moveHand, moveCurrency);
				dragCurrency.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animator) {
						// The real row is hidden while its copy moves, so only one is visible.
						firstCurrency.setVisibility(View.INVISIBLE);
					}
					
					@Override
					public void onAnimationEnd(Animator animator) {
						if (tourIndex == 7){
							// Only step 7 swaps the first two rows; the copy and row are restored
							// in either case.
							currenciesViewController.swapElements(firstCurrency, secondCurrency);
						}
						if (tempCurrency != null) {
							appTourLayout.removeView(tempCurrency);
						}
						firstCurrency.setVisibility(View.VISIBLE);
						removeCurrencyListener.showTrashIcon(false, false);
						highlightRightArrow();
					}
					
					@Override
					public void onAnimationCancel(Animator animator) {
						if (tempCurrency != null) {
							appTourLayout.removeView(tempCurrency);
						}
						firstCurrency.setVisibility(View.VISIBLE);
						removeCurrencyListener.showTrashIcon(false, false);
					}
					
					@Override
					public void onAnimationRepeat(Animator animator) {}
				});
				dragCurrency.start();
			}
			
			@Override
			public void onAnimationCancel(Animator animator) {}
			
			@Override
			public void onAnimationRepeat(Animator animator) {}
		});
		tourHandMoveSet.start();
	}

	/**
	 * Step 8 shows the trash icon and then the right arrow.
	 */
	private void showDeletionTour(){
		if (tourIndex == 8){
			removeCurrencyListener.showTrashIcon(true, false);
		}
		highlightRightArrow();
	}
	
	/**
	 * Copies the main currency list, then adds the first code not already active. It refreshes the
	 * views, asks the refresh listener for an update and rebuilds the row highlights, then returns
	 * true. It returns false when every code is already active or when any exception is thrown,
	 * which is printed.
	 */
	private boolean insertAdditionalCurrency(){
		try {
			ArrayList<CurrencyMessage.CurrencyInfo> mainCurrencyList = new ArrayList<CurrencyMessage.CurrencyInfo>(CurrencyListStore.loadMainList(context).getCurList());
			for (CurrencyMessage.CurrencyInfo aCurrency : mainCurrencyList) {
				if (currenciesDataManager.findCurrencyByCode(aCurrency.getCode()) == null) {
					currenciesDataManager.add(new CurrencyData(context, aCurrency));
					currenciesViewController.updateCurrencies();
					refreshButtonListener.manualUpdate();
					setUpCurrencyHighlights();
					setUpQuickToolHighlights();
					return true;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;		
	}
	
	
	/**
	 * Listeners are removed before cancel so the cancel's end callback doesn't advance a step. The
	 * hand is then placed at screen centre, for example 540, 960 on a 1080x1920 screen. setX and
	 * setY set its translation, which later single-value moves start from.
	 */
	private void resetTourHandPos(){
		tourHand.setVisibility(View.GONE);
		tourHandMoveSet.removeAllListeners();
		tourHandMoveSet.cancel();
		float startX = Utilities.getScreenResolution()[0]/2;
		float startY = Utilities.getScreenResolution()[1]/2;
		tourHand.setX(startX);
		tourHand.setY(startY);
		tourHand.setVisibility(View.VISIBLE);
	}
	
	private void showNextTourAnimation(){
		showNextTourAnimation(true);
	}
	
	/**
	 * Always cleans up the step being left; with startAnims false it only clears. Steps not listed
	 * here start nothing.
	 */
	private void showNextTourAnimation(boolean startAnims){
		clearAllAnimation();
		if (startAnims) {
			switch (tourIndex) {
				case 0:
					showBaseCurrency();
					break;
				case 1:
				case 7:
					showCurrencyList();
					break;
				case 2:
					showCalculatorSteps();
					break;
				case 3:
					float refreshMargin = context.getResources().getDimension(R.dimen.last_updated_margin_right);
					moveHighlightToActionBar(refreshMargin);
					break;
				case 4:
				case 9:
					moveHighlightToActionBar(0f);
					break;
				case 5:
					showLastSelectedTour();
					break;
				case 6:
					showFullCurrencyList();
					break;
				case 8:
					showDeletionTour();
					break;
			}
		}
	}

	@Override
	public void onAnimationStart(Animator animation) {}

	/**
	 * Central step driver for animators that have this object as listener; it tells them apart by
	 * reference. The end of the caption slide restores the background and starts the step.
	 * Otherwise, steps 1, 2 and 6 react depending on which hand, ripple or keypad hop finished.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		if (!endTour) {
			if (animation == pageNavAnimation) {
				appTourNavigating = false;
				appTourLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.app_tour_background));
				showNextTourAnimation();
			} else {
				switch (tourIndex) {
					case 1:
						if (animation == tourHandClickHighlight) {
							resetHandClickScale();
							currenciesViewController.setNewBase(firstCurrency);
							if (!Settings.isPinToTop()) {
								setUpBaseHighlights();
							}
							highlightRightArrow();
						} else
							showTourHandClickHighlight();
						break;
					case 2:
						tourHand.setVisibility(View.VISIBLE);
						if (animation == tourHandMoveSet) {
							showTourHandClickHighlight();
						} else if (animation == tourHandClickHighlight) {
							resetHandClickScale();
							// Opening the calculator triggers onKeypadOpen, which starts the
							// keypad demo.
							calculatorController.open(currenciesViewController.getBaseView());
						} else if (animation == moveHandB2) {
							showTourHandClickHighlight(false);
							// Pressed state is shown for 300 ms around the simulated click so the
							// key visibly reacts.
							keypadB2.setPressed(true);
							keypadB2.performClick();
							Handler wait = new Handler();
							wait.postDelayed(new Runnable() {
								@Override
								public void run() {
									keypadB2.setPressed(false);
								}
							}, 300);
						} else if (animation == moveHandB5) {
							showTourHandClickHighlight(false);
							keypadB5.setPressed(true);
							keypadB5.performClick();
							Handler wait = new Handler();
							wait.postDelayed(new Runnable() {
								@Override
								public void run() {
									keypadB5.setPressed(false);
								}
							}, 300);
						} else if (animation == moveHandPlus) {
							showTourHandClickHighlight(false);
							keypadPlus.setPressed(true);
							keypadPlus.performClick();
							Handler wait = new Handler();
							wait.postDelayed(new Runnable() {
								@Override
								public void run() {
									keypadPlus.setPressed(false);
								}
							}, 300);
						} else if (animation == moveHandEqual) {
							showTourHandClickHighlight(false);
							keypadEqual.setPressed(true);
							Handler wait = new Handler();
							wait.postDelayed(new Runnable() {
								@Override
								public void run() {
									// Unlike the other keys, equal is clicked at the end of the
									// 300 ms press, and only then does the right arrow show.
									keypadEqual.performClick();
									keypadEqual.setPressed(false);
									highlightRightArrow();
								}
							}, 300);
						}
						break;
					case 6:
						if (animation == tourHandClickHighlight) {
							resetHandClickScale();
							// Each click ripple toggles the first row's gesture menu, so the swipe
							// and swipe-back open it and then close it.
							if (isCurrencySwiped) {
								currenciesViewController.swipeGestureMenu(firstCurrency.getContent(), false,
										firstCurrency.getButtonMenu());
							} else {
								currenciesViewController.swipeGestureMenu(firstCurrency.getContent(), true,
										firstCurrency.getButtonMenu());
							}
							isCurrencySwiped = !isCurrencySwiped;
						} else swipeCurrencyTour();
						break;
				}
			}
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {}

	@Override
	public void onAnimationRepeat(Animator animation) {}

	@Override
	public void onKeypadOpen() {
		// Keypad opening only matters during step 2 of an active tour; otherwise it is ignored
		// here.
		if (appTourLayout.isInTour()){
			if (tourIndex == 2){
				doCalculatorDemo();
			}
		}
	}

	@Override
	public void onKeypadClose() {}
}
