/*
 * Hosts one secondary page at a time in a fragment container: charts, rate advisor, currency
 * profile, rate alerts, money transfer or market analysis, chosen by the string in fragmentType.
 * Pages change through the navigation menu, the header icons and vertical swipes. switchFragment
 * is the path for changing pages: it copies the currencies shown by the outgoing page into
 * fromCurrency and toCurrency, updates fragmentType, then showFragment builds or reuses the
 * fragment and updateHeader redraws the icon and title. dispatchTouchEvent classifies gestures,
 * handleSwipe drags the content and a dim overlay, and createTitle picks the neighbouring page in
 * a fixed cycle.
 */
package com.xe.currency.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.util.Utilities;
import com.xe.currency.utils.SnackbarUtils;
import com.xe.currency.fragment.ChartsFragment;
import com.xe.currency.fragment.ProfileFragment;
import com.xe.currency.fragment.BlogFragment;
import com.xe.currency.fragment.MoneyTransferFragment;
import com.xe.currency.fragment.RateAdvisorFragment;
import com.xe.currency.fragment.RateAlertsFragment;
import com.xe.currency.ui.anim.ViewResourceAnimator;
import com.xe.currency.utils.ui.MoPubLayout;
import com.xe.currency.ui.view.RateAdvisorTourLayout;
import com.xe.currency.ui.view.RateAdvisorTourListener;

public final class SecondaryActivity extends BaseCurrencyActivity implements View.OnClickListener, RateAdvisorTourListener {
	private RelativeLayout shareLayout;
	private MoPubLayout adLayout;
	private FrameLayout fragmentContainer;
	private FrameLayout adContainer;
	/**
	 * Overlay that previews the neighbouring page's title during a vertical drag; it rests one
	 * screen height above its place, set in onCreate and after each release, and handleSwipe
	 * slides it in.
	 */
	private View dimView;
	private TextView dimText;
	/**
	 * Animator for the content snapping back after a release; while it runs, handleSwipe ignores
	 * new events.
	 */
	private ObjectAnimator contentAnimator;
	private ObjectAnimator shareAnimator;
	
	/**
	 * Tag of the page shown, one of charts, rateadvisor, profile, ratealerts,
	 * moneytransfer_appland or marketanalysis; it keys the fragment lookup in showFragment and is
	 * saved across recreation.
	 */
	private String fragmentType;
	private Fragment currentFragment;
	private RateAdvisorFragment rateAdvisorFragment;
	/**
	 * Arguments for the next fragment built; most builders reload it from the launching intent's
	 * extras, but createMoneyTransferFragment passes on whatever was left here, such as the Bundle
	 * set by openMoneyTransfer.
	 */
	private Bundle fragmentArgs;
	/**
	 * Direction of the current vertical swipe, set in dispatchTouchEvent before handleSwipe and
	 * read by createTitle to choose the next or previous page.
	 */
	private boolean swipingUp;
	private RateAdvisorTourLayout rateAdvisorTour;
	/**
	 * Deep link from the launching intent, handed only to the first rate-alerts fragment built
	 * (see createRateAlertsFragment).
	 */
	private String rateAlertDeeplink;
	/**
	 * Blog path from the launching intent; createMarketAnalysisFragment passes it on once and then
	 * clears it.
	 */
	private String externalBlogPath;
	
	/**
	 * Whether the launching intent asked for a refresh; it raises forceRefresh and is passed to
	 * the charts and profile fragments.
	 */
	private boolean refreshOnLaunch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.secondary_activity);
		initWindow();
		
		Intent intent = getIntent();
		// The enter animation comes from the "anim_in" extra, falling back to a fade.
		overridePendingTransition(intent.getIntExtra("anim_in", R.anim.fade_in), R.anim.slide_out_left);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		adContainer = (FrameLayout) findViewById(R.id.ad_container);
		dimView = findViewById(R.id.fragment_dim);
		// Parks the dim overlay one screen height above the view so it stays hidden until a
		// vertical drag moves it.
		dimView.setTranslationY(-Utilities.getScreenResolution()[1]);
		fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
		dimText = (TextView) findViewById(R.id.fragment_dim_text);
		adLayout  = (MoPubLayout) findViewById(R.id.ad_manager);
		// Ads are requested here only on non-tablets; onConfigurationChanged follows the same
		// rule.
		if (!SnackbarUtils.isTablet(this)) {
			adLayout.getAd();
		}
		// Initialize tracker
		if (!AnalyticsManager.isRunning()) 
			AnalyticsManager.start(this);
		
		// Restore the fragment type after rotation
		if (savedInstanceState != null) { 
			fragmentType = savedInstanceState.getString("fragmentType");
		}
		else {
			// A fresh start takes the page from the "fragment" extra; a null type falls through to
			// the charts defaults in showFragment and updateHeader.
			fragmentType = intent.getStringExtra("fragment");
		}
		
		// Get currencies and fragment arguments from the launching intent
		String fromCurrencyStr = intent.getStringExtra("from_currency");
		String toCurrencyStr = intent.getStringExtra("to_currency");
		String curStr = intent.getStringExtra("currency");
		String blogPath = intent.getStringExtra("external_blog_path");
		String rateAlertPath = intent.getStringExtra("ratealert_deeplink");
		refreshOnLaunch = intent.getBooleanExtra("refresh_external_launch", false);
		
		
		// Only raises forceRefresh; a false extra leaves the inherited value untouched.
		if (refreshOnLaunch)
			forceRefresh = true;
		// Currency extras are applied only when they fit the page: both codes for charts or rate
		// advisor, a single code for profile. Missing codes leave fromCurrency and toCurrency to
		// the fallbacks in getFromCurrency and getToCurrency.
		if (("charts".equals(fragmentType) || "rateadvisor".equals(fragmentType)) && fromCurrencyStr != null && toCurrencyStr != null) {
			fromCurrency = fromCurrencyStr;
			toCurrency = toCurrencyStr;
		}
		else if ("profile".equals(fragmentType) && curStr != null)
			fromCurrency = curStr;
		else if ("marketanalysis".equals(fragmentType) && blogPath != null)
			externalBlogPath = blogPath;
		else if ("ratealerts".equals(fragmentType) && rateAlertPath != null)
			rateAlertDeeplink = rateAlertPath;
		// Shows the page without the fade; setupToolbar then draws the header for the same
		// fragmentType.
		showFragment(false);
		
		setupToolbar();
		
	}
	
	private void initTourListener() {
		rateAdvisorTour.setRateAdvisorTourEventListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (!AnalyticsManager.isRunning())
			AnalyticsManager.start(this);
	}

	@Override
	protected void onPause() {
		AnalyticsManager.stop(this);
		// Currencies are pulled from the fragment before super.onPause, so fromCurrency and
		// toCurrency hold the user's latest choice while the activity is in the background.
		syncCurrenciesFromFragment();
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		if (rateAdvisorTour != null && rateAdvisorTour.isTourVisible()) {
			rateAdvisorTour.hideTour();
		}
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Releases the ad requested in onCreate or onConfigurationChanged.
		adLayout.destroyAd();
		super.onDestroy();
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Request code 400 covers both the settings and user-profile screens launched by
    	// navigateTo. The "start_tour" extra defaults to true, so any non-null result without it
    	// also finishes this activity and reports start_tour true to the caller.
    	if (requestCode == 400 && data != null && data.getBooleanExtra("start_tour", true)) {
    		Intent returnIntent = new Intent();
    		returnIntent.putExtra("start_tour", true);
    		setResult(Activity.RESULT_OK, returnIntent);
    		finish();
        }
    }
	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("fragmentType", fragmentType);
	}
	
	private boolean isBackBlocked() {
		// True only on the rate-alerts page while swipes are not blocked and its web view has
		// history to go back to; the back key and the up button are then swallowed here instead of
		// closing the activity.
		return currentFragment instanceof RateAlertsFragment &&
				!isSwipeBlocked() && ((RateAlertsFragment) currentFragment).canWebviewGoBack();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isBackBlocked())
			return true;
		else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				if (!isBackBlocked()) 
					finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void navigateTo(NavigationItem item) {
		// Choosing the page already shown does nothing; settings and user profile open as
		// activities for result so onActivityResult can react, and Home closes this activity.
		switch (item) {
			case CHARTS:
				if (!"charts".equals(fragmentType)) {
					switchFragment("charts");
				}
				break;
			case RATE_ADVISOR:
				if (!"rateadvisor".equals(fragmentType)) {
					switchFragment("rateadvisor");
				}
				break;
			case CURRENCY_PROFILE:
				if (!"profile".equals(fragmentType)) {
					switchFragment("profile");
				}
				break;
			case MONEY_TRANSFER:
				if (!"moneytransfer_appland".equals(fragmentType)) {
					switchFragment("moneytransfer_appland");
				}
				break;	
			case MARKET_ANALYSIS:
				if (!"marketanalysis".equals(fragmentType)) {
					switchFragment("marketanalysis");
				}
				break;
			case RATE_ALERTS:
				if (!"ratealerts".equals(fragmentType)) {
					switchFragment("ratealerts");
				}
				break;	
			case SETTINGS:
				startActivityForResult(new Intent(this, SettingsActivity.class), 400);
				break;
			case USER_PROFILE:
				startActivityForResult(new Intent(this, UserProfileActivity.class), 400);
				break;
			case HOME:
				finish();
				break;
			default:
				break;
		}
		// Every call clears the pending navigation, including items ignored by the default branch.
		pendingNavigation = NavigationItem.NONE;
	}
	
	private void switchFragment(String newFragment) {
		// Must run before fragmentType changes: it reads the outgoing fragment so the new one is
		// built with the currencies the user last picked. For example, after choosing GBP/JPY on
		// charts, switching to profile builds it for GBP.
		syncCurrenciesFromFragment();
		// The ad area is hidden on the money-transfer page and shown for every other page.
		if (newFragment.equals("moneytransfer_appland")) {
			adContainer.setVisibility(View.GONE);
		} else
			adContainer.setVisibility(View.VISIBLE);
		fragmentType = newFragment;
		showFragment(true);
		updateHeader(true);
	}

	private void showFragment(boolean animate) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// An existing fragment under this tag, for example one the fragment manager restored after
		// rotation, is reused as is, with no transaction and no new screen tracking.
		currentFragment = fragmentManager.findFragmentByTag(fragmentType);
		if (currentFragment == null) {
			if ("charts".equals(fragmentType)) {
				currentFragment = createChartsFragment();
			}
			else if ("rateadvisor".equals(fragmentType)) {
				currentFragment = createRateAdvisorFragment();
			}
			else if ("profile".equals(fragmentType)) {
				currentFragment = createProfileFragment();
			}
			else if ("ratealerts".equals(fragmentType)) {
				currentFragment = createRateAlertsFragment();
			}
			else if ("moneytransfer_appland".equals(fragmentType)) {
				currentFragment = createMoneyTransferFragment();
			}
			else if ("marketanalysis".equals(fragmentType)) {
				currentFragment = createMarketAnalysisFragment();
			} else {
				// An unknown or null type falls back to charts, yet the fragment is still tagged
				// with that type.
				currentFragment = createChartsFragment();
			}
			
			FragmentTransaction ft = fragmentManager.beginTransaction();
			if (animate) {
				AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f );
				fadeIn.setInterpolator(new AccelerateInterpolator());
				fadeIn.setDuration(700);
				// The fade runs on the container itself, so it covers the replacement committed
				// just below.
				fragmentContainer.startAnimation(fadeIn);
			}
			ft.replace(R.id.fragment_container, currentFragment, fragmentType);
			ft.commit();
		}
	}

	private Fragment createChartsFragment() {
		fragmentArgs = getIntent().getExtras();
		// Starts from the launching intent's extras and overwrites the currency keys with the
		// resolved pair, so a page switch carries the current currencies rather than the launch
		// ones. getFromCurrency runs first, which getToCurrency needs because it compares against
		// fromCurrency.
		fragmentArgs.putString("from_currency", getFromCurrency());
		fragmentArgs.putString("to_currency", getToCurrency());
		fragmentArgs.putBoolean("refresh_external_launch", refreshOnLaunch);
		Fragment fragment = new ChartsFragment();
		fragment.setArguments(fragmentArgs);
		trackScreen(ScreenType.CHART);
		return fragment;
	}

	private Fragment createRateAdvisorFragment() {
		fragmentArgs = getIntent().getExtras();
		fragmentArgs.putString("from_currency", getFromCurrency());
		fragmentArgs.putString("to_currency", getToCurrency());
		Fragment fragment = new RateAdvisorFragment();
		fragment.setArguments(fragmentArgs);
		// Wires the tour layout and its listener each time a rate-advisor fragment is built.
		setupRateAdvisorTour();
		trackScreen(ScreenType.RATE_ADVISOR);
		return fragment;
	}
	
	private void setupRateAdvisorTour() {
		// Takes the fragment from currentFragment, so the tour is bound to whatever that field
		// holds when this runs.
		rateAdvisorFragment = ((RateAdvisorFragment) currentFragment);
		rateAdvisorTour = (RateAdvisorTourLayout) findViewById(R.id.ra_tour);
		rateAdvisorTour.setTourFragment(rateAdvisorFragment);
		initTourListener();
	}

	private Fragment createProfileFragment() {	
		fragmentArgs = getIntent().getExtras();
		fragmentArgs.putString("currency", getFromCurrency());
		fragmentArgs.putBoolean("refresh_external_launch", refreshOnLaunch);
		Fragment fragment = new ProfileFragment();
		fragment.setArguments(fragmentArgs);
		trackScreen(ScreenType.PROFILE);
		return fragment;
	}
	
	private Fragment createRateAlertsFragment() {	
		fragmentArgs = getIntent().getExtras();
		// The CLEAR_TASK flag on the activity's own intent marks the deep link as used: the first
		// build passes rateAlertDeeplink, then the flags are overwritten so later builds, such as
		// returning to rate alerts from another page, pass null. A launch intent that already
		// carried CLEAR_TASK never forwards its deep link.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != Intent.FLAG_ACTIVITY_CLEAR_TASK)
			fragmentArgs.putString("ratealert_deeplink", rateAlertDeeplink);
		else
			fragmentArgs.putString("ratealert_deeplink", null);
		getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		Fragment fragment = new RateAlertsFragment();
		fragment.setArguments(fragmentArgs);
		trackScreen(ScreenType.RATE_ALERTS);
		return fragment;
	}
	
	private Fragment createMoneyTransferFragment() {	
		Fragment fragment = new MoneyTransferFragment();
		// Unlike the other builders this does not reload the intent extras, so it gets whichever
		// Bundle fragmentArgs last held, for example the xera_xetrade flag from openMoneyTransfer
		// or the previous page's arguments.
		fragment.setArguments(fragmentArgs);
		trackScreen(ScreenType.MONEY_TRANSFER);
		return fragment;
	}
	
	private Fragment createMarketAnalysisFragment() {
		fragmentArgs = getIntent().getExtras();
		fragmentArgs.putString("external_blog_path", externalBlogPath);
		Fragment fragment = new BlogFragment();
		fragment.setArguments(fragmentArgs);
		trackScreen(ScreenType.MARKET_ANALYSIS);
		externalBlogPath = null;
		return fragment;
	}
	
	private void setupToolbar() {
		androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(23);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
		shareLayout.setOnClickListener(this);
		// The header is drawn without animation on first show; later switches animate it through
		// switchFragment.
		updateHeader(false);
		updateStatusBar();
	}
	
	private void updateHeader(boolean animate) {
		View updateItem =  findViewById(R.id.menu_update_item);
		// The update item is shown only on the rate-advisor page and the rate-alerts icon is
		// hidden only on the rate-alerts page; both are reset here first so the previous page's
		// state never carries over.
		updateItem.setVisibility(View.GONE);
		ImageView rateAlertsIcon = (ImageView) findViewById(R.id.rate_alert_icon);
		rateAlertsIcon.setVisibility(View.VISIBLE);
		rateAlertsIcon.setOnClickListener(this);
		int newIcon = 0;
		int newTitleId = 0;
		if ("rateadvisor".equals(fragmentType)) {
			newIcon = R.drawable.rateadvisor_light;
			newTitleId = R.string.rateadvisor_title;
			updateItem.setVisibility(View.VISIBLE);
		} else if ("profile".equals(fragmentType)) {
			newIcon = R.drawable.currency_profile_light;
			newTitleId = R.string.profile_title;
		} else if ("moneytransfer_appland".equals(fragmentType)) {
			newIcon = R.drawable.money_transfer_light;
			newTitleId = R.string.money_transfer_title;
		} else if ("marketanalysis".equals(fragmentType)) {
			newIcon = R.drawable.blogs_light;
			newTitleId = R.string.market_analysis_title;
		}else if ("ratealerts".equals(fragmentType)) {
			newIcon = R.drawable.rate_alerts_light;
			newTitleId = R.string.rate_alerts_title;
			rateAlertsIcon.setVisibility(View.GONE);
		} 
		else {
			newIcon = R.drawable.charts_light;
			newTitleId = R.string.graph_title;
		}
		ImageView headerFragmentIcon = ((ImageView) findViewById(R.id.page_icon));
		TextView title = (TextView) findViewById(R.id.statusbar_label);
		// With animate set, ViewResourceAnimator swaps the icon and title; otherwise the resources
		// are applied directly. The title view is null-checked because the layout may lack it.
		if (animate)
			new ViewResourceAnimator(headerFragmentIcon, newIcon).start();
		else
			headerFragmentIcon.setImageResource(newIcon);
		if (title != null)
			if (animate)
				new ViewResourceAnimator(title, newTitleId).start();
			else
				title.setText(newTitleId);
	}
	
	private void updateStatusBar() {

		Configuration config = getBaseContext().getResources().getConfiguration();

		// Known pages on a landscape screen smaller than large hide the status bar and action bar
		boolean hideStatusBar = ("charts".equals(fragmentType) ||
				"rateadvisor".equals(fragmentType) ||
				"profile".equals(fragmentType) ||
				"ratealerts".equals(fragmentType) ||
				"moneytransfer_appland".equals(fragmentType) ||
				"marketanalysis".equals(fragmentType)) &&
				(config.orientation == Configuration.ORIENTATION_LANDSCAPE &&
				 !config.isLayoutSizeAtLeast(3));
		// Rerun on every configuration change, so turning a phone to landscape on one of these
		// pages hides both bars and turning back shows them.
		if (hideStatusBar) {
			findViewById(R.id.status_bar).setVisibility(View.GONE);
			getSupportActionBar().hide();
		} else {
			getSupportActionBar().show();
			findViewById(R.id.status_bar).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateStatusBar();
		if (!SnackbarUtils.isTablet(this)) {
			// The new ad size is checked only after the next layout pass. The listener resizes and
			// reloads the ad, then removes itself, only when the current ad-space height differs
			// from the adspace_height dimension; if they match it stays registered and checks
			// again on each layout.
			adLayout.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						int height = (int) getResources().getDimension(R.dimen.adspace_height);
						int width = (int) getResources().getDimension(R.dimen.adspace_width);
						if (adLayout.getAdSpaceHeight() != height) {
							FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.ad_height));
							adLayout.setLayoutParams(adParams);
							adLayout.setAdSize(width, height);
							adLayout.getAd();
							adLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
					}	
				});
		}
	}
	
	@Override
	public void onClick(View v) {
		// A share tap goes to the page's own share method only when fragmentType and the
		// fragment's class agree; a mismatch does nothing.
		super.onClick(v);
		if (v.getId() == R.id.share_layout) {
			if ("charts".equals(fragmentType) && currentFragment instanceof ChartsFragment)
				((ChartsFragment)currentFragment).onChartShareButtonClicked();
			else if ("rateadvisor".equals(fragmentType) && currentFragment instanceof RateAdvisorFragment) 
				((RateAdvisorFragment)currentFragment).shareRateAdvisor();
			else if ("profile".equals(fragmentType) && currentFragment instanceof ProfileFragment)
				((ProfileFragment)currentFragment).shareCurrencyProfile();
			else if ("moneytransfer_appland".equals(fragmentType) && currentFragment instanceof MoneyTransferFragment)
				((MoneyTransferFragment)currentFragment).shareMoneyTransfer();
			else if ("marketanalysis".equals(fragmentType) && currentFragment instanceof BlogFragment)
				((BlogFragment)currentFragment).shareMarketAnalysis();
			else if ("ratealerts".equals(fragmentType) && currentFragment instanceof RateAlertsFragment)
				((RateAlertsFragment)currentFragment).shareRateAlerts();
		} else if (v.getId() == R.id.rate_alert_icon) {
			// The rate-alerts header icon opens that page; updateHeader hides the icon while that
			// page is shown.
			switchFragment("ratealerts");
		}
	}
	
	public void openMoneyTransfer() {
		// Replaces the pending arguments with a Bundle holding only the xera_xetrade flag, which
		// createMoneyTransferFragment passes on if no money-transfer fragment is already
		// registered under its tag.
		fragmentArgs = new Bundle();
		fragmentArgs.putBoolean("xera_xetrade", true);
		switchFragment("moneytransfer_appland");
	}
	
	private String getFromCurrency() {
		// Null or empty falls back to the base currency's code, which is stored so later calls
		// reuse it.
		if (fromCurrency != null && !fromCurrency.equals(""))
			return fromCurrency;
		fromCurrency = CurrenciesDataManager.getInstance(this).
				getBaseCurrency().getCode();
		return fromCurrency;
	}
	
	private String getToCurrency() {
		CurrenciesDataManager dataManager = CurrenciesDataManager.getInstance(this);
		// Keeps toCurrency only if it is set, differs from fromCurrency and is a known currency.
		// Otherwise it becomes the base currency, unless that equals fromCurrency, in which case
		// the first active currency with another code is chosen. For example, from EUR with to EUR
		// and base USD gives USD; with base EUR it gives the first non-EUR entry of the active
		// list. If no other entry exists, the old value is returned.
		if (toCurrency != null && !toCurrency.equals("") &&
				!toCurrency.equals(fromCurrency) &&
				dataManager.findCurrencyByCode(toCurrency) != null) {
			return toCurrency;
		}
		else if (!fromCurrency.equals(dataManager.getBaseCurrency().getCode())) {
			toCurrency = dataManager.getBaseCurrency().getCode();
		}
		else {
			for (CurrencyData cur : dataManager.getActiveList()) {
				if (!fromCurrency.equals(cur.getCode())) {
					toCurrency = cur.getCode();
					break;
				}
			}
		}
		return toCurrency;
	}
	
	private void syncCurrenciesFromFragment() {
		// Only charts and rate advisor carry a currency pair; profile updates only fromCurrency,
		// and other pages leave both fields unchanged.
		if (currentFragment instanceof ChartsFragment) {
			ChartsFragment tempFragment = ((ChartsFragment)currentFragment);
			fromCurrency = tempFragment.getFromCurrency().getCode();
			toCurrency = tempFragment.getToCurrency().getCode();
		}
		else if (currentFragment instanceof RateAdvisorFragment) {
			RateAdvisorFragment tempFragment = ((RateAdvisorFragment)currentFragment);
			fromCurrency = tempFragment.getFromCurrency().getCode();
			toCurrency = tempFragment.getToCurrency().getCode();
		}
		else if (currentFragment instanceof ProfileFragment) {
			ProfileFragment tempFragment = ((ProfileFragment)currentFragment);
			fromCurrency = tempFragment.getCurrency().getCode();
		}
	}
	
	public void startRATour(View v) {
		// The layout is prepared first, then the tour layout is bound to the fragment and to this
		// activity as listener, and only then shown.
		prepareTourLayout();
		setupRateAdvisorTour();
		rateAdvisorTour.showTourScreen();
	}
	
	@Override
	public void onTourFinished() {
		// Finishing resets the tour state before hiding the overlay.
		resetTourState();
		rateAdvisorTour.hideTour();
	}
	
	@Override
	public void onTourAborted() {
		// An aborted tour is shown again rather than dismissed.
		rateAdvisorTour.showTour();
	}
	
	@Override 
	public void finish() {
		super.finish();
		// Every exit, including the right swipe, the up button and the tour result, slides out to
		// the right.
		overridePendingTransition(R.anim.dummy, R.anim.slide_out_right);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		// While the tour overlay is visible, touches skip swipe handling and go straight to normal
		// dispatch.
		if (rateAdvisorTour != null && rateAdvisorTour.isTourVisible()) {
			return super.dispatchTouchEvent(event);
		}
		
		ChartsFragment chartsFragment = null;
		BlogFragment marketAnalysisFragment = null;
		RateAlertsFragment rateAlertsFragment = null;
		RateAdvisorFragment rateAdvisorFragment = null;
		// At most one of these is non-null, and only when fragmentType and the fragment's class
		// agree; the swipe cases below treat null as no limit from that page.
		if ("charts".equals(fragmentType) && currentFragment instanceof ChartsFragment) {
			chartsFragment = ((ChartsFragment) currentFragment);
		}
		else if ("marketanalysis".equals(fragmentType) && currentFragment instanceof BlogFragment) {
			marketAnalysisFragment = ((BlogFragment) currentFragment);
		} else if ("ratealerts".equals(fragmentType) && currentFragment instanceof RateAlertsFragment) {
			rateAlertsFragment = ((RateAlertsFragment) currentFragment);
		} else if ("rateadvisor".equals(fragmentType) && currentFragment instanceof RateAdvisorFragment) {
			rateAdvisorFragment = ((RateAdvisorFragment) currentFragment);
		}
		
		// swipeState is read only after recordTouch has seen this event.
		recordTouch(event);
		switch(swipeState) {
		// A plain touch or an undecided gesture keeps the content in place; the charts page takes
		// touches only once the gesture is a plain touch.
		case TOUCH:
			if (chartsFragment != null) {
				chartsFragment.setTouchEnabled(true);
				chartsFragment.setPagingEnabled(true);
			}
			fragmentContainer.setTranslationY(0);
			break;
		case UNDECIDED:
			if (chartsFragment != null) {
				chartsFragment.setTouchEnabled(false);
				chartsFragment.setPagingEnabled(false);
			}
			fragmentContainer.setTranslationY(0);
			break;
		case SWIPE_DOWN:
			// A downward swipe is consumed only when the page is at its top: the blog list shows
			// its first item completely, rate alerts allows it and rate advisor allows vertical
			// swipes. Otherwise the event goes on to the page so it can scroll.
			if ((marketAnalysisFragment == null || marketAnalysisFragment.getFirstCompletelyVisibleItemPosition() == 0) &&
			(rateAlertsFragment == null || rateAlertsFragment.canVerticalSwipeDown()) &&
			(rateAdvisorFragment == null || rateAdvisorFragment.canVerticalSwipe())) {
				swipingUp = false;
				handleSwipe(event);
				return true;
			}
			break;
		case SWIPE_UP:
			// An upward swipe needs the bottom instead, with the blog's last item fully visible,
			// for example position 9 of a 10-item list.
			if ((marketAnalysisFragment == null || marketAnalysisFragment.getLastCompletelyVisibleItemPosition() == marketAnalysisFragment.getBlogListSize() - 1) &&
			(rateAlertsFragment == null || rateAlertsFragment.canVerticalSwipeUp()) &&
			(rateAdvisorFragment == null || rateAdvisorFragment.canVerticalSwipe())) {
				swipingUp = true;
				handleSwipe(event);
				return true;
			}
			break;
		case SWIPE_RIGHT:
			// A blocked swipe falls through to normal dispatch; otherwise the charts touch state
			// is reset and the activity closes.
			if (isSwipeBlocked()) break;
			if (chartsFragment != null) {
				chartsFragment.setTouchEnabled(false);
				chartsFragment.setPagingEnabled(true);
			}
			AnalyticsManager.trackEvent(getBaseContext(), "Right Swipe", "Swiped back to Main Activity", "", 0);
			finish();
			return true; 
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}
	
	private void handleSwipe(MotionEvent event) {
		// y is the touch position measured below the status offset; on release its size decides
		// the outcome.
		float y = event.getY() - getStatusOffset();
		
		// Do nothing if the animation hasn't finished
		if (contentAnimator != null && contentAnimator.isRunning())
			return;
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// The drag preview moves only on screens of at least xhdpi density; on lower densities
			// a release is still judged the same way.
			if (getResources().getDisplayMetrics().densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
				if (swipingUp) {
					// For example, with y 600, an ad 150 high and a 1920 screen: (600 - 150 +
					// 1920) / 2 = 1185. On tablets the ad height is left out.
					y += (SnackbarUtils.isTablet(this) ? 0 : -adLayout.getHeight());
					y += (float)Utilities.getScreenResolution()[1];
					y *= 0.5f;
					dimView.setTranslationY(y);
					dimText.setText(createTitle(false));
					fragmentContainer.setTranslationY(event.getY() - getStatusOffset());
				} else {
					// For example, with y 600, screen 1920 and an action bar 168 high: (600 - 1920 + 336) / 2
					// = -492.
					y -= Utilities.getScreenResolution()[1];
					int height = getSupportActionBar().getHeight();
					y += 2 * height;
					y *= 0.5f;
					dimView.setTranslationY(y);
					dimText.setText(createTitle(false));
					fragmentContainer.setTranslationY(event.getY() - getStatusOffset());
				}
			}
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			// Beyond 400 either way, for example a release at y 500, switches to the neighbouring
			// page through createTitle(true) and slides the content in from the mirrored offset; a
			// release at y 300 only snaps back to 0. Either way the overlay then returns above the
			// screen.
			if (Math.abs(y) > 400) {
				AlphaAnimation fadeOut = new AlphaAnimation(1.0f , 0.0f );
				fragmentContainer.setAnimation(fadeOut);
				createTitle(true);
				contentAnimator = ObjectAnimator.ofFloat(fragmentContainer, "translationY", -fragmentContainer.getTranslationY(), 0).setDuration(700);
				shareAnimator = ObjectAnimator.ofFloat(shareLayout, "translationY", -fragmentContainer.getTranslationY(), 0).setDuration(700);
				shareAnimator.start();
				contentAnimator.start();
				AnalyticsManager.trackEvent(getBaseContext(), "Vertical Swipe", "Swiped vertically within Secondary Activity", "", 0);
			}
			else {
				contentAnimator = ObjectAnimator.ofFloat(fragmentContainer, "translationY", fragmentContainer.getTranslationY(), 0).setDuration(700);
				shareAnimator = ObjectAnimator.ofFloat(shareLayout, "translationY", fragmentContainer.getTranslationY(), 0).setDuration(700);
				shareAnimator.start();
				contentAnimator.start();
			}
			dimView.setTranslationY(-Utilities.getScreenResolution()[1]);
			
		}
	}
	
	/*
	 * Pages form a cycle: Market Analysis, Rate Alerts, Rate Advisor, Profile,
	 * Money Transfer, Charts. Swiping up moves to the next page, swiping down
	 * to the previous one.
	 */
	private String createTitle(boolean changeFragment) {
		// With changeFragment false this only builds the preview title, for example charts with
		// swipingUp gives "XE " plus the market analysis title; with true it also switches to that
		// page and returns an empty string. A type outside the cycle returns just "XE ".
		String title = "XE ";
		if ("ratealerts".equals(fragmentType) && swipingUp ||
				"profile".equals(fragmentType) && !swipingUp) {
			title += getString(R.string.rateadvisor_title);
			if (changeFragment) {
				switchFragment("rateadvisor");
			}
		} else if ("charts".equals(fragmentType) && swipingUp ||
				"ratealerts".equals(fragmentType) && !swipingUp) {
			title += getString(R.string.market_analysis_title);
			if (changeFragment) {
				switchFragment("marketanalysis");
			}
		} else if ("marketanalysis".equals(fragmentType) && swipingUp ||
				"rateadvisor".equals(fragmentType) && !swipingUp) {
			title += getString(R.string.rate_alerts_title);
			if (changeFragment) {
				switchFragment("ratealerts");
			}
		} else if ("rateadvisor".equals(fragmentType) && swipingUp ||
				"moneytransfer_appland".equals(fragmentType) && !swipingUp) {
			title += getString(R.string.profile_title);
			if (changeFragment) {
				switchFragment("profile");
			}
		} else if ("profile".equals(fragmentType) && swipingUp ||
				"charts".equals(fragmentType) && !swipingUp) {
			title += getString(R.string.money_transfer_title);
			if (changeFragment) {
				switchFragment("moneytransfer_appland");
			}
		} else if ("moneytransfer_appland".equals(fragmentType) && swipingUp ||
				"marketanalysis".equals(fragmentType) && !swipingUp) {
			title += getString(R.string.charts);
			if (changeFragment) {
				switchFragment("charts");
			}
		}
		if (changeFragment)
			return "";
		return title;
	}
}
