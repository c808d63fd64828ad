/*
 * Overlay that runs the rate advisor tour animation and forwards its exit and restart buttons to a
 * RateAdvisorTourListener. setTourFragment must be called before showTour or hideTour, since it
 * creates the animator they drive. The listener must be set before either button is pressed.
 */
package com.xe.currency.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xe.currency.R;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.fragment.RateAdvisorFragment;
import com.xe.currency.ui.anim.RateAdvisorTourAnimator;

public class RateAdvisorTourLayout extends RelativeLayout implements View.OnClickListener {

	private RateAdvisorTourAnimator tourAnimation;
	private RateAdvisorTourListener listener;
	private boolean tourVisible = false;

	public RateAdvisorTourLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTourFragment(RateAdvisorFragment hostFragment) {
		tourAnimation = new RateAdvisorTourAnimator(getContext(), hostFragment, this);
	}

	private void bindButtons() {
		ImageView exitButton = (ImageView) findViewById(R.id.exit_tour);
		ImageView restartButton = (ImageView) findViewById(R.id.restart_tour);
		// The overlay itself listens for clicks, so taps on its background are consumed; they
		// match no case in onClick and do nothing.
		this.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		restartButton.setOnClickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindButtons();
	}

	public void setRateAdvisorTourEventListener(RateAdvisorTourListener listener) {
		this.listener = listener;
	}

	public void showTourScreen() {
		AnalyticsManager.trackPageView(getContext(), "/Tour");
		// The flag is set alongside visibility, so isTourVisible reflects the last showTourScreen
		// or hideTour call.
		tourVisible = true;
		setVisibility(View.VISIBLE);
		tourAnimation.setUpRATour();
	}
	
	public void showTour() {
		showTourScreen();
	}

	public void hideTour() {
		tourVisible = false;
		setVisibility(View.GONE);
		tourAnimation.endTour();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_tour:
			listener.onTourFinished();
			break;
		case R.id.restart_tour:
			listener.onTourAborted();
			break;
		}
	}

	public boolean isTourVisible() {
		return tourVisible;
	}
}
