/*
 * An overlay that animates a tapped grid currency into the base row and then commits the change.
 * animateSelection slides a copy of the tapped cell (newBase) up into place while the old base
 * slides off the top. onAnimationEnd then updates the data manager's base, removes the tapped cell
 * from the grid and may report the new base. Removing the cell starts the grid's LayoutTransition,
 * whose events reach endTransition: it reports the change on CHANGE_DISAPPEARING and, on
 * APPEARING, restores the grid, unregisters itself and clears the animating flag. initialize must
 * run before animateSelection, and animateSwipe reuses the same end callback.
 */
package com.xe.currency.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.xe.currency.R;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.ui.CurrencySwipeListener;
import com.xe.currency.ui.view.CurrencyView;

public class CurrencyViewAnimationLayout extends RelativeLayout implements Animator.AnimatorListener,
		LayoutTransition.TransitionListener {
	private CurrencyAnimationListener animationListener;
	/**
	 * If listener was notified of the selection
	 */
	private boolean notified;
	/**
	 * Copy of the tapped cell, found as R.id.newBase among this layout's children; it is moved and
	 * resized during a selection.
	 */
	private CurrencyView newBaseView;
	/**
	 * Tapped grid cell, which stays invisible during the animation and is removed from the grid in
	 * onAnimationEnd.
	 */
	private CurrencyView selectedView;
	private LayoutTransition layoutTransition;
	private ScrollView scrollView;
	private GridLayout currencyGrid;
	private CurrencyView baseCurrencyView;
	/**
	 * If animation is in progress
	 */
	private boolean animating;
	/**
	 * Previous base currency
	 */
	private CurrencyData currency;
	/**
	 * Grid index passed to onBaseCurrencyChanged, derived in onAnimationEnd from the old and new
	 * base positions.
	 */
	private int basePosition;
	private CurrencySwipeListener swipeListener;

	public CurrencyViewAnimationLayout(Context context) {
		super(context);
	}

	public CurrencyViewAnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must run before animateSelection and onAnimationEnd, which use these views and the
	 * transition without null checks.
	 */
	public void initialize(CurrencyView baseCurrencyView, GridLayout currencyGrid, ScrollView scrollView) {
		this.baseCurrencyView = baseCurrencyView;
		this.newBaseView = (CurrencyView) findViewById(R.id.newBase);
		this.currencyGrid = currencyGrid;
		this.scrollView = scrollView;

		setupTransitionLayout(currencyGrid);

		this.newBaseView.setBaseVisible(true);
	}

	public void setAnimationListener(CurrencyAnimationListener animationListener) {
		this.animationListener = animationListener;
	}

	public void animateSelection(CurrencyView currencyView) {
		notified = false;

		currency = baseCurrencyView.getCurrency();
		// Pins the grid to its current pixel height so removing a cell does not collapse it
		// mid-transition; endTransition restores WRAP_CONTENT on APPEARING.
		currencyGrid.getLayoutParams().height = currencyGrid.getHeight();
		// New selections are ignored until endTransition clears this flag on APPEARING. The height
		// pin above still runs on such calls.
		if (animating)
			return;
		animating = true;
		// The listener is added for each selection and removed again in endTransition on
		// APPEARING.
		layoutTransition.addTransitionListener(this);
		selectedView = currencyView;
		CurrencyData newBaseCurrency = currencyView.getCurrency();

		newBaseView.setCurrency(newBaseCurrency);

		final int selectedCurrencyWidth = currencyView.getWidth();
		final int baseCurrencyWidth = baseCurrencyView.getWidth();

		AnimatorSet biggerSet = new AnimatorSet();

		// The copy starts at the tapped cell's x and width and grows to the base width while
		// sliding to x 0 only if the cell is narrower than the base row; otherwise biggerSet stays
		// empty.
		if (selectedCurrencyWidth < baseCurrencyWidth) {
			Animator translateBase;
			float xTranslation = selectedView.getX();
			translateBase = ObjectAnimator.ofFloat(newBaseView, View.TRANSLATION_X, xTranslation, 0.0f);
			translateBase.setDuration(300);

			// ObjectAnimator animates "width" by calling a setWidth(int) setter on the view.
			Animator resizeBase = ObjectAnimator.ofInt(newBaseView, "width", selectedCurrencyWidth,
					baseCurrencyWidth);
			resizeBase.setDuration(300);
			biggerSet.playTogether(resizeBase, translateBase);
		}

		int baseCurrencyHeight = baseCurrencyView.getHeight();
		int selectedCurrencyHeight = baseCurrencyView.getHeight();

		int top = currencyView.getTop();
		// Start y of the copy in this overlay's coordinates, e.g. top 400, height 120 and scroll
		// 100 give 420.
		float startY = top + selectedCurrencyHeight - scrollView.getScrollY();

		// Over 700 ms the old base moves from y 0 to minus its height, off the top, while the copy
		// moves from startY to 0; both interpolators take the same startY and height and differ
		// only in the flag.
		Animator prevBaseYAnim = ObjectAnimator.ofFloat(baseCurrencyView, View.Y, 0.0f, -baseCurrencyHeight);
		Animator newBaseYAnim = ObjectAnimator.ofFloat(newBaseView, View.Y, startY, 0.0f);

		newBaseYAnim.setDuration(700);
		prevBaseYAnim.setDuration(700);
		newBaseYAnim.setInterpolator(new CurrencyInterpolator(startY, selectedCurrencyHeight, true));
		prevBaseYAnim.setInterpolator(new CurrencyInterpolator(startY, selectedCurrencyHeight, false));

		AnimatorSet translateBaseSet = new AnimatorSet();
		translateBaseSet.playTogether(newBaseYAnim, prevBaseYAnim);

		AnimatorSet translateAndResizeBase = new AnimatorSet();

		translateAndResizeBase.playTogether(biggerSet, translateBaseSet);

		// Do final animation when widths and translation finished

		translateAndResizeBase.addListener(this);
		// Only the moving copy is visible during the animation; onAnimationEnd hides the overlay
		// again.
		setVisibility(VISIBLE);
		currencyView.setVisibility(INVISIBLE);
		translateAndResizeBase.start();
	}

	/**
	 * APPEARING uses a linear interpolator and DISAPPEARING takes 0 ms, so a removed cell vanishes
	 * at once; other transition types keep their defaults.
	 */
	private void setupTransitionLayout(ViewGroup layout) {
		layoutTransition = new LayoutTransition();
		layoutTransition.setInterpolator(LayoutTransition.APPEARING,
				new TimeInterpolator() {
					@Override
					public float getInterpolation(float num) {
						return num;
					}
				});
		layoutTransition.setDuration(LayoutTransition.DISAPPEARING, 0);
		layout.setLayoutTransition(layoutTransition);
	}

	public boolean isAnimating() {
		return animating;
	}

	/**
	 * Also runs after animateSwipe sets; the body only runs while a selection is in flight and a
	 * listener is set, otherwise the overlay is just hidden.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {

		if (animationListener != null && animating) {

			CurrenciesDataManager dataManager = CurrenciesDataManager.getInstance(getContext());
			basePosition = dataManager.getBasePosition();
			dataManager.setBaseByCode(selectedView.getCurrency().getCode());
			dataManager.updatePrevCurrencies();
			int newBasePosition = dataManager.getBasePosition();

			// Moves the old base index one step toward the new one, e.g. old 5 and new 2 give 4,
			// old 1 and new 4 give 2, equal stays.
			if (basePosition > newBasePosition) {
				basePosition -= 1;
			} else if (basePosition < newBasePosition) {
				basePosition += 1;
			}

			// This removal starts the grid's LayoutTransition, whose events come back through
			// endTransition.
			currencyGrid.removeView(selectedView);

			// If moving to top row correct position (simple position won't work
			// because there will be 3 out base now)

			CurrencyView firstView = (CurrencyView) currencyGrid.getChildAt(0);
			CurrencyView secondView = (CurrencyView) currencyGrid.getChildAt(1);
			CurrencyView thirdView = (CurrencyView) currencyGrid.getChildAt(2);

			// When the first two cells are not ads and the third is, the position is raised to at
			// least 3; otherwise any position of 2 or more becomes 1.
			if (firstView != null && secondView != null) {
				// Top row is base and 2 others
				if (!firstView.isAd() && !secondView.isAd() && thirdView != null && thirdView.isAd()) {
					if (basePosition < 3) {
						basePosition = 3;
					}
				} else {
					if (basePosition >= 2) {
						basePosition = 1;
					}
				}
			}

			int size = currencyGrid.getChildCount();
			// Notifies now only if the new base index is at most the child count plus one; setting
			// notified stops the first clause in endTransition from notifying again.
			if (newBasePosition <= size || newBasePosition == size + 1) {
				notified = true;
				animationListener.onBaseCurrencyChanged(currency, basePosition);
			}
			baseCurrencyView.setCurrency(selectedView.getCurrency());
			// Resets the base row, which prevBaseYAnim left at minus its height.
			baseCurrencyView.setY(0);
		}
		setVisibility(GONE);
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	/**
	 * This method performs swipe animation for two views and notifies
	 * swipeListener
	 * 
	 * @param view1
	 *            - first view for animation
	 * @param view2
	 *            - second view for animation
	 * @param editMode
	 *            - if edit mode on
	 * @param open
	 *            - if true, jumps to the end state without animating
	 */
	public void animateSwipe(View view1, LinearLayout view2, boolean editMode, boolean open) {
		float width = view1.getWidth();
		double swipeFraction = 0.8;
		// The offset is 80% of view1's width, e.g. 500 px gives 400.
		float margin = (float) (width * swipeFraction);

		float firstTranslation;
		float seconfTranslation;

		Animator firstAnim;
		Animator secondAnim;

		// Entering edit mode, view1 jumps to 0 and slides right by the margin while view2 starts
		// at minus the margin and slides to 0.
		if (editMode) {
			firstAnim = ObjectAnimator.ofFloat(view1, View.TRANSLATION_X, new float[] { margin });
			secondAnim = ObjectAnimator.ofFloat(view2, View.TRANSLATION_X, new float[] { 0.f });

			view1.setTranslationX(0.f);
			view2.setTranslationX(-margin);

			// swipeListener is used without a null check, so setCurrencySwipeListener must be
			// called first.
			swipeListener.onEditModeChanged(true);
		} else {
			// Leaving edit mode, view1 starts at a translation equal to its current x and slides
			// to 0 while view2 slides from 0 to minus the margin.
			firstAnim = ObjectAnimator.ofFloat(view1, View.TRANSLATION_X, new float[] { 0.f });
			secondAnim = ObjectAnimator.ofFloat(view2, View.TRANSLATION_X, new float[] { -margin });

			firstTranslation = view1.getX();
			seconfTranslation = 0;
			view1.setTranslationX(firstTranslation);
			view2.setTranslationX(seconfTranslation);
			swipeListener.onEditModeChanged(false);
		}

		firstAnim.setDuration(300);
		secondAnim.setDuration(300);
		AnimatorSet translateSet = new AnimatorSet();
		translateSet.playTogether(firstAnim, secondAnim);
		// With open, the set runs in 0 ms and jumps straight to the end values.
		if (open) {
			translateSet.setDuration(0);
		}
		// onAnimationEnd then runs, and with no selection in flight it only sets this overlay to
		// GONE.
		translateSet.addListener(this);
		translateSet.start();
	}

	@Override
	public void endTransition(LayoutTransition transition, ViewGroup container, View view, int event) {
		// Notifies on CHANGE_DISAPPEARING if onAnimationEnd did not, and also whenever the changed
		// view is the tapped cell.
		if (event == LayoutTransition.CHANGE_DISAPPEARING && !notified || view == selectedView
				&& event == LayoutTransition.CHANGE_DISAPPEARING) {
			notified = true;
			animationListener.onBaseCurrencyChanged(currency, basePosition);
		} else if (event == LayoutTransition.APPEARING) {
			// Undoes the height pin from animateSelection, unregisters, and clears animating so
			// the next selection is accepted.
			currencyGrid.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			transition.removeTransitionListener(this);
			animating = false;
			animationListener.onSelectionAnimationFinished();
		}
	}

	@Override
	public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
	}

	public void setCurrencySwipeListener(CurrencySwipeListener swipeListener) {
		this.swipeListener = swipeListener;
	}
}
