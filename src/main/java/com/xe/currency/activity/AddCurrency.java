/*
 * Hosts the currency picker: a view pager of currency lists with sliding tabs, plus a status bar
 * that briefly replaces its title with a message when a fragment reports a currency added or
 * removed. showStatusMessage swaps the label for the message and schedules message 0 on the
 * handler three seconds later; handleMessage then restores the title. The two status containers
 * get slide transitions so the swap animates. Analytics starts with the screen if needed and stops
 * with it, and selecting a tab stores its position in preferences.
 */
package com.xe.currency.activity;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.adapter.CurrencyPagerAdapter;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.fragment.AddCurrenciesFragment;
import com.xe.currency.ui.view.SlidingTabLayout;

public class AddCurrency extends AppCompatActivity
implements Handler.Callback, TabLayout.OnTabSelectedListener, AddCurrenciesFragment.OnCurrencySelectedListener {

	private TextView statusLabel;
	private TextView statusMessage;
	private Handler messageHandler;
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add);
		overridePendingTransition(R.anim.slide_in_right, R.anim.dummy);

		statusLabel = (TextView) findViewById(R.id.statusbar_label);
		statusMessage = (TextView) findViewById(R.id.statusbar_message);
		// Each use of the status views is guarded by a null check.
		if (statusLabel != null) {
			statusLabel.setText(R.string.add_title);
		}

		ViewGroup labelContainer = (ViewGroup) findViewById(R.id.label_container);
		ViewGroup messageContainer = (ViewGroup) findViewById(R.id.message_container);
		setupLayoutTransition(labelContainer);
		setupLayoutTransition(messageContainer);

		// The activity itself is the callback, so the delayed message 0 comes back to
		// handleMessage on the thread that created the handler.
		messageHandler = new Handler(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		pager = (ViewPager) findViewById(R.id.tab_pager);

		CurrencyPagerAdapter adapter = new CurrencyPagerAdapter(getBaseContext(), getSupportFragmentManager());
		pager.setAdapter(adapter);

		SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		// Tabs share the width equally and follow the pager's pages.
		tabs.setDistributeEvenly(true);
		tabs.setViewPager(pager);

	}

	/**
	 * Builds a transition in which an appearing child slides down from one status bar height above
	 * into place and a disappearing child slides down by the same height. For a height of 48 px,
	 * new text moves from -48 to 0 while old text moves from 0 to 48. The animators have no
	 * target; the transition applies them to each child. A zero start delay lets the new text
	 * enter at once rather than after the default delay.
	 */
	private void setupLayoutTransition(ViewGroup group) {
		Resources res = getResources();
		float statusHeight = res.getDimension(R.dimen.statusbar_height);
		LayoutTransition transition = new LayoutTransition();
		ObjectAnimator in = ObjectAnimator.ofFloat(null, View.TRANSLATION_Y, -statusHeight, 0);
		ObjectAnimator out = ObjectAnimator.ofFloat(null, View.TRANSLATION_Y, 0, statusHeight);
		transition.setAnimator(LayoutTransition.APPEARING, in);
		transition.setAnimator(LayoutTransition.DISAPPEARING, out);
		transition.setStartDelay(LayoutTransition.APPEARING, 0);
		group.setLayoutTransition(transition);
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!AnalyticsManager.isRunning()) {
			AnalyticsManager.start(this);
		}
		AnalyticsManager.trackPageView(this, "/AddCurrency");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsManager.stop(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) { }

	@Override
	public void onTabReselected(TabLayout.Tab tab) { }

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Moves the pager to the chosen tab and remembers its index under the add-sort preference
		// key; apply writes in the background.
		pager.setCurrentItem(tab.getPosition());

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.edit().putInt(getString(R.string.pref_add_sort_key), tab.getPosition()).apply();
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the exit slides out to the right, mirroring the slide in
		// from onCreate.
		overridePendingTransition(R.anim.dummy, R.anim.slide_out_right);

	}

	/** Handle currency add/remove notification from the fragment */

	@Override
	public void onCurrencyAdded(CurrencyData data) {
		// The added currency's code is inserted into the message string.
		showStatusMessage(getString(R.string.currency_added_message,
				data.getCode()));
	}

	@Override
	public void onCurrencyRemoved(CurrencyData data) {
		showStatusMessage(getString(R.string.currency_removed_message,
				data.getCode()));
	}

	/**
	 * Does nothing if either status view is missing. Removing any pending message 0 first means a
	 * second message within three seconds restarts the timer instead of restoring the title early.
	 */
	private void showStatusMessage(String message) {
		if (statusMessage != null && statusLabel != null) {
			statusLabel.setVisibility(View.INVISIBLE);
			statusMessage.setVisibility(View.VISIBLE);
			statusMessage.setText(message);
			messageHandler.removeMessages(0);
			messageHandler.sendEmptyMessageDelayed(0, 3000);
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		// Returning false leaves the message unconsumed, so the handler's own handleMessage runs
		// as well.
		if (message.what == 0 && statusMessage != null && statusLabel != null) {
			statusLabel.setVisibility(View.VISIBLE);
			statusMessage.setVisibility(View.INVISIBLE);
			statusLabel.setText(R.string.add_title);
		}
		return false;
	}
}
