package com.xe.currency.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.ui.RefreshButtonListener;
import com.xe.currency.util.Utilities;

import java.text.NumberFormat;

/**
 * Custom view for the refresh button, includes the handling of auto-refresh
 * scheduling.
 */
public class RefreshButton extends RelativeLayout implements Handler.Callback, View.OnClickListener, View.OnLongClickListener {

	/**
	 * Message codes for this view's handler.
	 */
	private static final int REFRESH = 2;
	private static final int TICK = 1;

	private ImageView refreshImage;
	private ImageView clockHands;
	private ImageView movingClockHands;
	private ProgressBar progressBar;

	private TextView countDownView;

	private Handler handler;

	private NumberFormat numberFormat;
	private RefreshButtonListener refreshListener;

	/**
	 * In milliseconds; 0 turns off automatic refresh.
	 */
	private long updateInterval;

	private int secondsRemaining;
	private Animator rotationAnimator;

	public RefreshButton(Context context) {
		this(context, null);
	}

	public RefreshButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.refresh_button, this, true);

		refreshImage = (ImageView) findViewById(R.id.refresh_button_image);
		clockHands = (ImageView) findViewById(R.id.clock_hands);
		movingClockHands = (ImageView) findViewById(R.id.moving_clock_hands);
		progressBar = (ProgressBar) findViewById(R.id.refresh_progress_bar);
		rotationAnimator = android.animation.ObjectAnimator.ofFloat(movingClockHands, "rotation", 0, 360);

		numberFormat = NumberFormat.getInstance();
		handler = new Handler(this);

		setOnClickListener(this);
		setOnLongClickListener(this);
	}

	public void setCountDownTextView(TextView countDownTextView) {
		countDownView = countDownTextView;
	}

	public void setRefreshButtonListener(RefreshButtonListener listener) {
		refreshListener = listener;
	}

	public long getUpdateInterval() {
		return updateInterval;
	}

	/**
	 * Get the most up-to-date update interval setup by the user from preferences, and save in
	 * the {@link #updateInterval} member.
	 * 
	 * @return the new update interval.
	 */
	public long loadUpdateInterval() {
		Context context = getContext();
		SharedPreferences defValues = PreferenceManager.getDefaultSharedPreferences(context);
		String defString = context.getString(R.string.pref_update_def);
		
		try {
			// The preference is a string of minutes, converted to ms: "15" gives 900000. The
			// multiply is in int and overflows above 35791 minutes. An unparsable value falls back
			// to def_last_updated, used as-is with no conversion.
			updateInterval = Integer.parseInt(defValues.getString(context.getString(R.string.pref_update_key), defString)) * 60 * 1000;
		} catch(NumberFormatException ex) {
			updateInterval = getResources().getInteger(R.integer.def_last_updated);
		}

		return updateInterval;
	}

	// SCHEDULING

	public void scheduleWithInterval() {
		scheduleRefresh(updateInterval);
	}

	public void scheduleRefresh(long delayMs) {
		// At most one refresh is pending. A zero interval cancels without rescheduling, and a
		// negative delay fires at once.
		handler.removeMessages(REFRESH);
		if (updateInterval != 0) {
			if (delayMs < 0) {
				delayMs = 0;
			}
			handler.sendEmptyMessageDelayed(REFRESH, delayMs);
		}
	}

	public void cancelTimers() {
		handler.removeMessages(REFRESH);
		handler.removeMessages(TICK);
	}

	/**
	 * If a refresh timer was scheduled, resume timing from where it left off.
	 * 
	 * @param lastRefreshTime the time of the last refresh.
	 */
	public void resumeCountdown(long lastRefreshTime) {
		// The next refresh is at most one interval away. With a 15 min interval and 3 min elapsed,
		// 12 min remain and are used.
		final long refreshDelay = 60000; // ms (1 minute)
		final long now = System.currentTimeMillis();

		long elapsedTime = now - lastRefreshTime;

		if (updateInterval != 0) {
			// Calculate the remaining time until the next update
			long refreshInterval = updateInterval - elapsedTime;

			if (refreshInterval < 0) {
				refreshInterval = 0; // Prevent a refresh time in the past!
			} else if (refreshInterval > updateInterval) {
				refreshInterval = updateInterval;
			}

			handler.sendEmptyMessageDelayed(REFRESH, refreshInterval);
		}

		// Within a minute of the last refresh show the countdown, otherwise the refresh button
		if (elapsedTime < refreshDelay && elapsedTime >= 0) {
			// Resumes the minute countdown: 20500 ms elapsed gives 60 - 20 = 40 seconds.
			secondsRemaining = (int) (60 - (elapsedTime / 1000));
			showCountdown(secondsRemaining);
		} else if (elapsedTime < 0){
			secondsRemaining = 0;
			showIdle();
		} else {
			secondsRemaining = 0;
			showIdle();
		}
	}

	// REFRESH INTERVAL COUNTDOWN

	public int getSecondsToNewRates() {
		return secondsRemaining;
	}

	public void startCountdown() {
		showCountdown(60);
	}

	/**
	 * Start the countdown for the next automatic refresh operation.
	 * 
	 * @param seconds - the number of seconds until the refresh
	 */
	private void showCountdown(int seconds) {
		// set the image to clock hands and begin the rotation
		refreshImage.setImageResource(R.drawable.icon_refresh_disabled);
		refreshImage.setVisibility(View.VISIBLE);
		clockHands.setVisibility(View.VISIBLE);
		movingClockHands.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);

		// The hands move 6 degrees per elapsed second. With 40 s left they start at (60-40)*6 =
		// 120 and reach 360 when the countdown ends.
		rotationAnimator = android.animation.ObjectAnimator.ofFloat(movingClockHands, "rotation", (60 - seconds) * 6, 360);
		rotationAnimator.setInterpolator(new LinearInterpolator());
		rotationAnimator.setDuration(seconds * 1000);
		rotationAnimator.start();

		// Disabled while counting down, so no manual refresh can start.
		setEnabled(false);

		secondsRemaining = seconds;

		// Start the ticking timer.
		handler.removeMessages(TICK);
		handler.sendEmptyMessage(TICK);
	}

	/**
	 * Hide the progress bar and countdown views, and show the refresh button image.
	 */
	public void showIdle() {
		progressBar.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.VISIBLE);
		refreshImage.setImageResource(R.drawable.icon_refresh);
		clockHands.setVisibility(View.GONE);
		movingClockHands.setVisibility(View.GONE);
		movingClockHands.clearAnimation();

		if (countDownView != null){
			countDownView.setText("");
		}

		setEnabled(true);
	}

	/**
	 * Show the progress bar and hide the refresh button.
	 */
	public void showRefreshing() {
		progressBar.setVisibility(View.VISIBLE);
		refreshImage.setVisibility(View.INVISIBLE);
		clockHands.setVisibility(View.GONE);
		movingClockHands.setVisibility(View.GONE);
		movingClockHands.clearAnimation();

		if (countDownView != null) {
			countDownView.setText("");
		}

		setEnabled(false);
	}

	// LISTENER IMPLEMENTATIONS - These methods are implemented from one of the Listeners.

	@Override
	public void onClick(View v) {
		showRefreshing();
		if (refreshListener != null) {
			refreshListener.onManualRefresh();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {

		// Time to update the countdown.
		case TICK:
			secondsRemaining--;

			// Display the remaining time 0:SS
			String seconds = numberFormat.format(secondsRemaining);
			String minutes = "0";

			// The minutes are always "0" because a countdown never exceeds 60 s. 7 seconds shows
			// "0:07".
			String timeString = minutes + ":" + (secondsRemaining < 10 ? "0" + seconds : seconds);

			if (countDownView != null) {
				countDownView.setText(timeString);
			}

			// Ticking stops at zero. If a refresh is already showing its progress bar, that state
			// is kept.
			if (secondsRemaining != 0) {
				handler.sendEmptyMessageDelayed(TICK, 1000);
			} else {
				// Show refresh button unless another refresh is currently underway.
				if (progressBar.getVisibility() != VISIBLE) {
					showIdle();
				}
			}
			return true;

		// Time to refresh the rates.
		case REFRESH:
			// A refresh queued before the interval was set to 0 is dropped.
			if (updateInterval == 0) {
				return true;
			}
			showRefreshing();
			if (refreshListener != null) {
				refreshListener.onAutoRefresh();
			}
			return true;

		default:
			return false;
		}
	}

	@Override
	public boolean onLongClick(View view) {
		Utilities.showActionBarItemToast(getContext(), view, getResources().getString(R.string.menu_update));
		performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		// Returning true consumes the long press, so releasing it does not run onClick.
		return true;
	}
}
