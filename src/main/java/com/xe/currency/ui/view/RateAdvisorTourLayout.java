package com.xe.currency.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xe.currency.R;
import com.xe.currency.analytics.AnalyticsTracker;
import com.xe.currency.fragment.HostFragment;
import com.xe.currency.ui.anim.TourAnimation;

/**
 * Tour overlay. setTourFragment must be called before showTourScreen or hideTour, since both use
 * tourAnimation.
 */
public class RateAdvisorTourLayout extends RelativeLayout implements View.OnClickListener {

	private TourAnimation tourAnimation;
	private RateAdvisorTourListener listener;
	private boolean tourVisible = false;

	public RateAdvisorTourLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTourFragment(HostFragment hostFragment) {
		tourAnimation = new TourAnimation(getContext(), hostFragment, this);
	}

	private void bindButtons() {
		ImageView exitButton = (ImageView) findViewById(R.id.exit_tour);
		ImageView restartButton = (ImageView) findViewById(R.id.restart_tour);
		// The overlay itself takes clicks, so touches on it are consumed rather than reaching
		// views beneath; onClick ignores them.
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
		AnalyticsTracker.trackPageView(getContext(), "/Tour");
		tourVisible = true;
		setVisibility(View.VISIBLE);
		tourAnimation.start();
	}
	
	public void showTour() {
		showTourScreen();
	}

	public void hideTour() {
		tourVisible = false;
		setVisibility(View.GONE);
		tourAnimation.stop();
	}

	@Override
	public void onClick(View v) {
		// Exit and restart call the listener without a null check, so
		// setRateAdvisorTourEventListener must come first.
		switch (v.getId()) {
		case R.id.exit_tour:
			listener.onExitTour();
			break;
		case R.id.restart_tour:
			listener.onRestartTour();
			break;
		}
	}

	public boolean isTourVisible() {
		return tourVisible;
	}
}
