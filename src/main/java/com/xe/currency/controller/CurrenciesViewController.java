/*
 * Keeps a GridLayout of CurrencyView cells in step with the active currency list held by
 * CurrenciesDataManager, and turns gestures on those cells back into changes to that list. Data
 * arrives through currenciesDataChanged, which reconciles cells in place, and
 * currenciesInListChanged, which rebuilds the grid; base changes, drags, deletes and swipes flow
 * back into the manager. The grid may hold one ad cell, so grid positions and list positions
 * differ by getInternalAdIndex. Drags and swipes use the animation managers that
 * setAnimationController creates, so it must be called before them. With pin-to-top on, the base
 * currency lives in the separate pinned view and is kept out of the grid.
 */
package com.xe.currency.controller;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.xe.currency.R;
import com.xe.currency.activity.BackScreenActivity;
import com.xe.currency.activity.BaseCurrencyActivity;
import com.xe.currency.activity.NavDrawerActivity;
import com.xe.currency.data.CurrenciesDataListener;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.firebase.SearchIndexUtils;
import com.xe.currency.ui.CurrencyViewListener;
import com.xe.currency.ui.DragListener;
import com.xe.currency.ui.SwipeListener;
import com.xe.currency.ui.anim.CurrencyViewAnimationLayout;
import com.xe.currency.ui.anim.DragDropCurrencyAnimation;
import com.xe.currency.ui.anim.CurrencyAnimationListener;
import com.xe.currency.ui.view.BaseNoRatesDialog;
import com.xe.currency.ui.view.CurrencyView;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;

import java.util.ArrayList;

public class CurrenciesViewController
		implements CurrenciesDataListener, CurrencyViewListener, DragListener, SwipeListener, CurrencyAnimationListener {

	/**
	 * Set true by the first setupAd call even when the grid was too small to receive the ad view;
	 * only loadNewCurrencies clears it.
	 */
	private boolean hasAd = false;
	private CurrenciesDataManager currenciesDataManager;
	private Context context;

	private GridLayout layout;
	private ScrollView scrollView;
	private CurrencyViewAnimationLayout currencyAnimationManager;
	private DragDropCurrencyAnimation dragDropAnimationManager;

	/**
	 * The pinned view when pin-to-top is on, otherwise a grid cell; null after loadNewCurrencies
	 * until setupBaseCurrency finds a cell again.
	 */
	private CurrencyView baseView;
	private CurrencyView pinnedBaseView;

	private CalculatorController calculatorController;

	/**
	 * Size handed to every cell through setSize; zero until setGridWidth is called.
	 */
	private int gridWidth;

	/**
	 * At most one row has its swipe menu open; this row and its button panel are set and cleared
	 * together in toggleMenu.
	 */
	private View swipeOpenCurrency;
	private LinearLayout buttonMenuLayout;

	public CurrenciesViewController() {
		currenciesDataManager = CurrenciesDataManager.getInstance(context);
	}

	public CurrenciesViewController(ScrollView currenciesScrollView, CurrencyView baseCurrencyView) {
		context = baseCurrencyView.getContext();

		setScrollView(currenciesScrollView);
		pinnedBaseView = baseCurrencyView;

		layout = (GridLayout) currenciesScrollView.findViewById(R.id.currencies_grid);

		currenciesDataManager = CurrenciesDataManager.getInstance(context);

		setupBaseCurrency();
	}

	public void setCalculatorController(CalculatorController calculatorController){
		this.calculatorController = calculatorController;
	}
	
	public void setAnimationController(CurrencyViewAnimationLayout animationManager){
		this.currencyAnimationManager = animationManager;
		this.currencyAnimationManager.initialize(pinnedBaseView, layout, getScrollView());
		this.currencyAnimationManager.setAnimationListener(this);
		this.dragDropAnimationManager=new DragDropCurrencyAnimation();
	}

	/**
	 * Returns 1 when a grid position is at or after the ad cell in the free version, else 0, so
	 * adding or subtracting it converts between grid and list positions. The default of 2 matches
	 * where setupAd inserts the ad; with the ad at child 2, position 5 gives 1 and position 1
	 * gives 0.
	 */
	private int getInternalAdIndex(int position){
		int internalAdPosition = 2;

		int child = 0;
		while (child < layout.getChildCount()){
			View thisView = layout.getChildAt(child);
			if (thisView instanceof CurrencyView){
				CurrencyView currencyView=(CurrencyView) thisView;
				if (currencyView.isAd()){
					internalAdPosition = child;
				}
			}
			child ++;
		}
		return ((!Settings.isPaidVersion(context) && hasAd && (position >= internalAdPosition))) ? 1 : 0;
	}

	public void setupBaseCurrency() {
		if (Settings.isPinToTop()) {
			pinnedBaseView.setVisibility(View.VISIBLE);

			pinnedBaseView.setSwipeListener(this);
			baseView = pinnedBaseView;
		} else {
			pinnedBaseView.setVisibility(View.GONE);

			// Base view is the grid cell at the base position, shifted past the ad if needed
			baseView = (CurrencyView) layout
					.getChildAt(currenciesDataManager.getBasePosition() + getInternalAdIndex(currenciesDataManager.getBasePosition()));
		}

		if (baseView != null) {
			CurrencyData baseWrapper = currenciesDataManager.getBaseCurrency();
			baseView.setBaseVisible(true);
			baseView.setCurrency(baseWrapper);
			baseView.setCurrencyViewListener(this);
		}
	}

	/**
	 * The ad goes at index 2 in the free version and at the end in the paid one, and only once the
	 * grid has at least two children.
	 */
	public void setupAd() {
		if (!hasAd) {
			CurrencyView ad = new CurrencyView(context);
			ad.setSize(getGridWidth());
			ad.updatePadding();
			ad.setAd(true);
			ad.setCurrencyViewListener(this);
			if (layout.getChildCount() > 1) {
				if (!Settings.isPaidVersion(context)) {
					layout.addView(ad, 2);
				} else {
					layout.addView(ad);
				}
			}
			hasAd = true;
		}
	}
	
	// Refreshes the in-list ad after a short delay
	public void refreshInternalAdHandler(){
		// The Handler is bound to the calling thread's looper, so the delayed load runs there
		// after 1000 ms and touches only the first ad cell found.
		Handler handler=new Handler();

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				int child = 0;
				while (child < layout.getChildCount()){
					View thisView = layout.getChildAt(child);
					if (thisView instanceof CurrencyView){
						CurrencyView currencyView=(CurrencyView) thisView;
						if (currencyView.isAd()){
							currencyView.loadInternalAd();
							return;
						}
					}
					child ++;
				}
			}
		};
		
		handler.postDelayed(runnable, 1000);
	}

	public CurrencyView getBaseView() {
		return baseView;
	}

	public GridLayout getCurrencyGridLayout() {
		return layout;
	}

	/**
	 * Matches each active currency to an existing cell by code and refreshes it, or inserts a new
	 * cell at its list index. Cells for currencies that left the list are not removed here;
	 * membership changes go through loadNewCurrencies instead.
	 */
	public void updateCurrencies() {
		String baseCode = currenciesDataManager.getBaseCurrency().getCode();

		for (int index = 0; index < currenciesDataManager.getCount(); index++) {
			CurrencyData currencyData = currenciesDataManager.getActiveCurrency(index);

			boolean found = false;
			boolean dontAddBase = false;

			// With pin-to-top on, the base is shown only in the pinned view, so any grid cell
			// holding it is removed instead of updated.
			if (Settings.isPinToTop() && baseCode.equals(currencyData.getCode())) {
				dontAddBase = true;
			}

			if (dontAddBase) {
				pinnedBaseView.setCurrency(currencyData);
			}
			
			int childCount = 0;
			while (childCount < layout.getChildCount()){
				View thisView = layout.getChildAt(childCount);
				if (thisView instanceof CurrencyView){
					CurrencyView currencyView=(CurrencyView) thisView;
					// Ad cells are skipped so that only currency cells are matched by code.
					if (!currencyView.isAd() && currencyData.getCode().equals(currencyView.getCurrency().getCode())) {
						if (dontAddBase){
							layout.removeViewAt(childCount);
						} else {
							currencyView.setCurrency(currencyData);
						}
						found = true;
						break;
					}
				}
				childCount ++;
			}

			if (!found && !dontAddBase) {
				insertCurrency(currencyData, index);
			}
		}

		// Runs after the cells exist, so a base cell missing at construction or after a rebuild
		// can now be found.
		if (baseView == null) {
			setupBaseCurrency();
		}

		setupAd();
	}

	public void loadNewCurrencies() {
		// Both flags are reset so that updateCurrencies recreates the ad cell and looks up the
		// base view again.
		layout.removeAllViews();
		hasAd = false;
		baseView = null;
		updateCurrencies();
	}

	/**
	 * Every cell, including the base, recomputes its figures against the new base data.
	 */
	private void updateCurrencyDetails(CurrencyData newBase) {
		int childCount = 0;
		while (childCount < layout.getChildCount()){
			View thisView = layout.getChildAt(childCount);
			if (thisView instanceof CurrencyView){
				CurrencyView currency=(CurrencyView) thisView;
				currency.updateDetails(newBase);
			}
			childCount ++;
		}
	}

	private void insertCurrency(CurrencyData wrapper, int position) {
		CurrencyView currency = new CurrencyView(context);
		currency.setSize(getGridWidth());
		currency.updatePadding();
		currency.setCurrency(wrapper);
		currency.setCurrencyViewListener(this);
		currency.setSwipeListener(this);
		currency.setDragListener(this);

		// The position is a list index clamped to 0..childCount; for example, index 7 in a grid of
		// 4 children appends at 4.
		if (position > layout.getChildCount()) {
			position = layout.getChildCount();
		} else if (position < 0) {
			position = 0;
		}

		layout.addView(currency, position);
	}

	@Override
	public void setNewBase(final CurrencyView newBase) {
		// Taps during an animation are ignored, although the search index update below still runs.
		if (currencyAnimationManager != null && !currencyAnimationManager.isAnimating()) {

			// A currency without rates can't be used as a base
			if (newBase.getCurrency().getRate() == null) {
				// launch the dialog as a constructed dialog, not a DialogFragment
				Activity mActivty = (Activity) context;
				if (!mActivty.isFinishing()) {
					final BaseNoRatesDialog dialog = new BaseNoRatesDialog(context);
					dialog.show();
				}
				
				return;
			}

			// In pinned mode the animation does the work, and the data changes follow in
			// onSelectionAnimationFinished and onBaseCurrencyChanged.
			if (Settings.isPinToTop()) {

				currencyAnimationManager.animateSelection(newBase);

			} else {

				// The old base loses its marker before baseView is reassigned, so exactly one cell
				// shows as base.
				baseView.setBaseVisible(false);
				baseView = newBase;
				newBase.setBaseVisible(true);

				CurrencyData newBaseData = newBase.getCurrency();
				currenciesDataManager.setBaseByCode(newBaseData.getCode());
				currenciesDataManager.updatePrevCurrencies();

				if (Settings.isResetBase(context)) {
					currenciesDataManager.resetBaseCurrency();
				}

				updateCurrencyDetails(newBaseData);
				
				if (Utilities.hasBackscreen()){
					Intent intent = new Intent(context, BackScreenActivity.class);
					context.startService(intent);
				}
			}
		}
		
		SearchIndexUtils.updateAllSearchIndexable(context);
	}

	public void setGridWidth(int width) {
		gridWidth = width;

		// Every child is cast to CurrencyView, the ad cell included, since it is built as one.
		for (int i = 0; i < layout.getChildCount(); i++) {
			CurrencyView currency = (CurrencyView) layout.getChildAt(i);
			currency.setSize(gridWidth);
		}
	}

	/***** CurrenciesDataListener Methods *****/

	@Override
	public void currenciesDataChanged() {
		updateCurrencies();
	}

	@Override
	public void currenciesInListChanged() {
		loadNewCurrencies();
	}

	/***** CurrencyViewListener Methods *****/

	@Override
	public void ratePressed() {
		// Both rate and calculator presses open the calculator on the base view, whichever cell
		// was pressed.
		if (calculatorController != null) {
			calculatorController.open(baseView);
		}
	}

	@Override
	public void calcPressed(View currency) {
		if (calculatorController != null) {
			calculatorController.open(baseView);
		}
	}

	@Override
	public void openScreen(CurrencyData currency, BaseCurrencyActivity.ScreenType screen) {
		// ScreenType and DrawerOption must share constant names; valueOf throws
		// IllegalArgumentException for a name missing from DrawerOption.
		NavDrawerActivity.DrawerOption page = NavDrawerActivity.DrawerOption.valueOf(screen.name());
		if (page == NavDrawerActivity.DrawerOption.DEFAULT) {
			page = NavDrawerActivity.getSelectedOption();
		}

		if (context instanceof NavDrawerActivity) {
			Bundle extras=new Bundle();
			extras.putInt("anim_in", R.anim.pager_fshop_up);
			((NavDrawerActivity)context).launchPage(page, extras, currenciesDataManager.getBaseCurrency(), currency);
		}
	}

	@Override
	public void onShare(CurrencyView currencyShare) {
		
		int child = 0;
		// If the pressed cell is the base, the grid is walked from child 0 until a cell whose
		// currency is a different object, so the shared rate is never base against base; with the
		// base at child 0, child 1 is used.
		while (currencyShare.getCurrency() == currenciesDataManager.getBaseCurrency() && child < layout.getChildCount()){
			currencyShare = (CurrencyView)layout.getChildAt(child);
			child ++;
		}
		
		
		String rateShare = currenciesDataManager.getBaseCurrency().getUnitInverseText(currencyShare.getCurrency());
		Intent shareIntent = SocialShare.makeRateSocialShareIntent(context, rateShare);
		String shareActionTitle = String.format(context.getString(R.string.share_rate), context.getString(R.string.market_info));
		context.startActivity(Intent.createChooser(shareIntent, shareActionTitle));
	}

	/***** CurrencyAnimationListener Methods *****/

	@Override
	public void onSelectionAnimationFinished() {
		// Amounts are converted for the new base first, and then the list order is copied from the
		// grid.
		currenciesDataManager.convertCurrencies();
		reArrangeCurrencyDataManager();
	}

	@Override
	public void onBaseCurrencyChanged(CurrencyData newBaseCurrency, int insertPosition) {
		// The currency cell goes into the grid at the position chosen by the animation; amounts
		// are then either reset or recomputed against the manager's base.
		insertCurrency(newBaseCurrency, insertPosition);

		if (Settings.isResetBase(context)) {
			currenciesDataManager.resetBaseCurrency();
		} else {
			this.updateCurrencyDetails(currenciesDataManager.getBaseCurrency());
		}
		if (Utilities.hasBackscreen()){
			Intent intent = new Intent(context, BackScreenActivity.class);
			context.startService(intent);
		}
	}
	
	/**
	 * Rebuilds the manager's list from grid order, skipping cells without currency data. With
	 * pin-to-top on, the base is missing from the grid and is put back at its stored position:
	 * grid A, B, ad, C with base X at position 1 gives A, X, B, C.
	 */
	public void reArrangeCurrencyDataManager(){
		//order active list
		ArrayList<CurrencyData> newList=new ArrayList<CurrencyData>();
		CurrencyData base = currenciesDataManager.getBaseCurrency();
		int basePosition = currenciesDataManager.getBasePosition();
		for (int i=0;i<layout.getChildCount();i++) {
			CurrencyView currencyView=(CurrencyView) layout.getChildAt(i);
			CurrencyData currencyData=currencyView.getCurrency();
			if (currencyData!=null){
				newList.add(currencyData);
			
				if (currencyView.getCurrency() == currenciesDataManager.getBaseCurrency()) {
					// A base cell at grid child 4 with the ad at child 2 gives list position 3.
					basePosition = i - getInternalAdIndex(i);
				}
			}
		}
		
		if (Settings.isPinToTop()) {
			newList.add(basePosition, base);
			
		}
		
		currenciesDataManager.updateActiveListOnly(newList);
		
		if (!Settings.isPinToTop()) {
			currenciesDataManager.setBaseByPosition(basePosition);
		}
	}
	
	/***** DragListener Methods *****/

	private final Runnable reArrange = new Runnable() {
		@Override
		public void run() {
			reArrangeCurrencyDataManager();
		}
	};

	@Override
	public void onDragFinished() {
		// Every row hears the end of a drag, and the new order rebuilds the grid: that waits
		// until the event has been handed to all of them, and runs once.
		layout.removeCallbacks(reArrange);
		layout.post(reArrange);
	}

	/**
	 * Works on the manager's list only; the grid is expected to follow from the manager's update.
	 */
	public void deleteDragView(CurrencyData deleteCurrency) {
		currenciesDataManager = CurrenciesDataManager.getInstance(context);
		
		int base = currenciesDataManager.getBasePosition();
		int deletePosition = currenciesDataManager.getPosition(deleteCurrency.getCode());
		
		ArrayList<CurrencyData> updateList=currenciesDataManager.getActiveList();
		updateList.remove(deletePosition);
		// The search entry is removed under the current base code, before any base change below.
		SearchIndexUtils.removeSearchIndexByCode(context, currenciesDataManager.getBaseCurrency().getCode(), deleteCurrency.getCode());

		//set the new base (if required)
		if (base > deletePosition) {
			currenciesDataManager.setBaseByPosition(base - 1);
		} else if (base == deletePosition) {
			if (Settings.isResetBase(context)) {
				currenciesDataManager.resetBaseCurrency();
			}
		}
		
		currenciesDataManager.updateActiveListOnly(updateList);
		// Reloads the ad cell after the delay, once the list update has had time to reach the
		// grid.
		refreshInternalAdHandler();
	}

	/**
	 * Finds the child by identity; returns -1 if the view is not in the grid.
	 */
	private int getLayoutPosition(CurrencyView view) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) == view) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onDragOver(CurrencyView swapCurrency, CurrencyView dragCurrency) {
		
		int swapIndex;
		int dragIndex;

		swapIndex = getLayoutPosition(swapCurrency);
		dragIndex = getLayoutPosition(dragCurrency);
		
		boolean overAd = false;

		if (!currencyAnimationManager.isAnimating() && !swapCurrency.isAd()) {

			
			//if swapping with currency two (or more) spaces away
			//check if going over ad
			if (Math.abs(dragIndex - swapIndex) != 1) {
				if (swapIndex > dragIndex) {
					swapIndex = dragIndex + 1;
					swapCurrency = (CurrencyView) layout.getChildAt(swapIndex);
					if (swapCurrency.isAd()) {
						swapCurrency = (CurrencyView) layout.getChildAt(++swapIndex);
						overAd = true;
					}
				} else {
					swapIndex = dragIndex - 1;
					swapCurrency = (CurrencyView) layout.getChildAt(swapIndex);
					if (swapCurrency.isAd()) {
						swapCurrency = (CurrencyView) layout.getChildAt(--swapIndex);
						overAd = true;
					}
				}
			}

			
			// The layout transition is removed while cells are moved so that the remove and add
			// are not animated, then restored.
			LayoutTransition layoutTemp = layout.getLayoutTransition();
			layout.setLayoutTransition(null);
			if (!swapCurrency.isAd()) {
				
				boolean swap = dragDropAnimationManager.swapAnimation(swapCurrency, dragCurrency, context);
				if (swap) {
					CurrencyView temp = (CurrencyView) layout.getChildAt(swapIndex);
					layout.removeViewAt(swapIndex);
					layout.addView(temp, dragIndex);
					//if jumping the ad swap the additional currency
					if (overAd) {
						if (dragIndex > swapIndex) {
							CurrencyView temp1 = (CurrencyView) layout.getChildAt(dragIndex - 1);
							layout.removeViewAt(dragIndex - 1);
							layout.addView(temp1, dragIndex - 2);
						} else {
							CurrencyView temp1 = (CurrencyView) layout.getChildAt(dragIndex + 1);
							layout.removeViewAt(dragIndex + 1);
							layout.addView(temp1, dragIndex + 2);
						}
					}
				}
				
			}
			layout.setLayoutTransition(layoutTemp);
		}
	}
	
	@Override
	public boolean autoScroll(int bottom, int movement, int top, Resources resources){
		boolean scroll = false;
		
		int scrollLength = 0;
		
		// Portrait steps movement/13, so 260 gives 20 px; landscape quarters movement first and
		// steps a sixth of that, so 260 gives 10 px.
		if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			movement = movement / 4;
			scrollLength = movement / 6;
		} else {
			scrollLength = movement / 13;
		}
		
		//scroll down
		if (bottom + (movement * 1.3) >= getScrollView().getHeight() + getScrollView().getScrollY()){
			int startLocation = getScrollView().getScrollY();
			getScrollView().smoothScrollBy(0, scrollLength);
			if (startLocation != getScrollView().getScrollY()){
				scroll = true;
			}
		//scroll up
		} else if (top - movement < getScrollView().getScrollY() && getScrollView().getScrollY() != 0){
			getScrollView().smoothScrollBy(0, -scrollLength);
			scroll = true;
		}
		
		return scroll;
	}

	/***** SwipeListener Methods *****/
	
	@Override
	public void toggleMenu(View currencyView, boolean swipeOpen, LinearLayout currencyMenuButtons) {
		//if there is a null view, that means swipe event is external of gesture manager and we need to close all open views
		if (currencyView == null && swipeOpenCurrency != null){
			currencyAnimationManager.animateSwipe(swipeOpenCurrency,buttonMenuLayout,false,true);
			swipeOpenCurrency = null;
			buttonMenuLayout = null;
		} else {
			if (!currencyAnimationManager.isAnimating()) {
				
				// Any other open menu is closed before a new one opens, so at most one menu is
				// open.
				if (swipeOpenCurrency != null){
					//if can't swipe and there is a swipe open then swipe close
					if (!swipeOpen){
						currencyAnimationManager.animateSwipe(swipeOpenCurrency,buttonMenuLayout,false,false);
						swipeOpenCurrency = null;
						buttonMenuLayout = null;
						return;
					}
					
					//if currency view is already the open one, return.
					if (swipeOpenCurrency == currencyView){
						return;
					}
						
					//close the currently swipe open
					currencyAnimationManager.animateSwipe(swipeOpenCurrency,buttonMenuLayout,false,false);
					
					swipeOpenCurrency = null;
					buttonMenuLayout = null;
				} else {
					//if can't swipe because there isn't a swipe open.
					if (!swipeOpen){
						swipeOpenCurrency = null;
						return;
					}
				}
				
				swipeOpenCurrency = currencyView;
				buttonMenuLayout = currencyMenuButtons;
				ViewGroup.LayoutParams params = buttonMenuLayout.getLayoutParams();
				// The button panel takes 80% of the row's width and its full height, so a 400 px
				// row gets a 320 px panel.
				params.width = (int) (currencyView.getWidth()*0.80);
				params.height = currencyView.getHeight();
				buttonMenuLayout.setLayoutParams(params);
				buttonMenuLayout.setVisibility(View.VISIBLE);
				
				currencyAnimationManager.animateSwipe(swipeOpenCurrency,buttonMenuLayout,true,false);
				
			}
		}
	}
	
	public boolean isCurrencySwiped(){
		return swipeOpenCurrency != null;
	}

	/***** Getters and Setters *****/

	public int getGridWidth() {
		return gridWidth;
	}
	
	public ScrollView getScrollView() {
		return scrollView;
	}
	
	private void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	public CurrencyViewAnimationLayout getCurrencyAnimationManager(){
		return currencyAnimationManager;
	}
	
}
