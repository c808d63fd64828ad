/*
 * Shows the about screen with a toolbar whose up arrow is enabled and the device id from
 * Utilities, and reports the page to analytics each time the screen starts, so the tracker runs
 * only while this screen is visible.
 */
package com.xe.currency.activity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.util.Utilities;

public class AboutActivity extends ToolbarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setContentView(R.layout.about);
		// Slides the screen in from the right while the screen beneath uses the dummy animation.
		overridePendingTransition(R.anim.slide_in_right, R.anim.dummy);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.about_title));

        String deviceId = Utilities.getDeviceId(this);
        TextView view = (TextView) findViewById(R.id.device_id_1);
        view.setText(deviceId);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Starts the shared tracker only if not yet running; this screen stops it in onStop.
		if (!AnalyticsManager.isRunning()) { 
			AnalyticsManager.start(this);
		}

		// Runs on every start, so returning to this screen logs another page view.
		AnalyticsManager.trackPageView(this, "/About");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsManager.stop(this);
	}
}
