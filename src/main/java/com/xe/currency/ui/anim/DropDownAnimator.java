package com.xe.currency.ui.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.xe.currency.R;

/**
 * Animation Class used for animating views that appear from the top of another component and drop down with slide + fade animations.
 */

public class DropDownAnimator implements Animation.AnimationListener {

	private TranslateAnimation slideDown;
	private TranslateAnimation slideUp;
	private View animatedView;
	private View fadedBackground;
	private AlphaAnimation fadeIn;
	private AlphaAnimation fadeOut;
	private boolean isFadeOutAnimating;

	/**
	 * Inits the class
	 * 
	 * @param context
	 * @param animatedView
	 *            the view to animate
	 * @param fadedBackground
	 *            the background view that fades in and out
	 */
	public DropDownAnimator(Context context, View animatedView, View fadedBackground) {
		this.animatedView = animatedView;
		this.fadedBackground = fadedBackground;

		// The casts require slide_down and slide_up to be translate animations and the fade
		// resources to be alpha animations. Otherwise a ClassCastException is thrown.
		slideDown = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.slide_down);
		// This duration replaces whatever the XML resource sets.
		slideDown.setDuration(300);
		slideDown.setAnimationListener(this);

		slideUp = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.slide_up);
		slideUp.setDuration(300);
		slideUp.setAnimationListener(this);

		fadeIn = (AlphaAnimation) AnimationUtils.loadAnimation(context, R.anim.fade_in);
		fadeOut = (AlphaAnimation) AnimationUtils.loadAnimation(context, R.anim.fade_out);
		// fadeIn has no listener. Only the ends of slideUp and fadeOut change visibility.
		fadeOut.setAnimationListener(this);
	}

	/**
	 * Start the sliding down animation
	 */
	public void slideDown() {
		// The view is made visible before the animation starts so the slide is shown.
		animatedView.setVisibility(View.VISIBLE);
		animatedView.startAnimation(slideDown);
		fadedBackground.setVisibility(View.VISIBLE);
		fadedBackground.startAnimation(fadeIn);
	}

	/**
	 * Start the sliding up animation
	 */
	public void slideUp() {
		// Visibility is left unchanged here. The views are hidden only when their animations end.
		animatedView.startAnimation(slideUp);
		fadedBackground.startAnimation(fadeOut);
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		// One listener serves three animations, so they are told apart by identity. The end of
		// slideDown needs no action.
		if (anim == slideUp) {
			animatedView.setVisibility(View.GONE);
		} else if (anim == fadeOut) {
				// The flag is only cleared here. Setting it is left to the caller through
				// setFadeOutAnimating.
				isFadeOutAnimating = false;
				fadedBackground.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation anim) {
	}

	@Override
	public void onAnimationStart(Animation anim) {
	}

	public boolean isFadeOutAnimating() {
		return isFadeOutAnimating;
	}

	public void setFadeOutAnimating(boolean isFadeOutAnimating) {
		this.isFadeOutAnimating = isFadeOutAnimating;
	}

}
