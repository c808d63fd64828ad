/*
 * Runs the app's main screen, which hosts the tab fragments in one container and switches tabs by
 * hiding and showing fragments rather than replacing them. onCreate does the startup work in a
 * fixed order: injection and view binding, the app tour, ad SDK and Firebase setup, launch and
 * notification extras, location, the consent notice, navigation, and the first fragments.
 * handleLaunchExtras must run before setupInitialFragments, because it sets selectedTabId, which
 * picks the opening tab. Shared preferences carry state between launches and other screens, such
 * as chart currency codes, pending currencies, the device token and the consent timestamp.
 * autoRotateEnabled, refreshed by a settings observer while resumed, drives the requested
 * orientation for each tab.
 */
package com.xe.currency.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.GooglePlayServicesBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.fragment.ChartsFragment;
import com.xe.currency.fragment.CurrencyConverterFragment;
import com.xe.currency.fragment.MoneyTransferFragment;
import com.xe.currency.fragment.MoreFragment;
import com.xe.currency.fragment.RateCompareFragment;
import com.xe.currency.interfaces.ActivityHost;
import com.xe.currency.interfaces.BackPressListener;
import com.xe.currency.interfaces.CalculatorHost;
import com.xe.currency.interfaces.CalculatorListener;
import com.xe.currency.location.LocationConverter;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.services.RateAlertService;
import com.xe.currency.util.XECookieManager;
import com.xe.currency.utils.PermissionUtils;
import com.xe.currency.utils.SnackbarUtils;
import com.xe.currency.utils.TokenUploader;
import com.xe.currency.utils.list.CurrencyListUtils;
import com.xe.currency.utils.ui.MoPubLayout;
import com.xe.currency.utils.ui.dialogs.EuropeanNoticeDialog;
import com.xe.currency.utils.ui.dialogs.LocationDialog;
import com.xe.currency.viewmodels.EuropeanNoticeViewModel;
import com.xe.currency.viewmodels.factory.ViewModelFactory;
import com.xe.shared.location.LocationProvider;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.ObjectStore;

import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the LocationListener for the fallback single location update, as the bottom-navigation
 * listener, and as the host that fragments call to show or hide ads and navigation, open charts or
 * create rate alerts.
 */
public class MainActivity extends AppCompatActivity implements LocationListener,
        BottomNavigationView.OnNavigationItemSelectedListener, CalculatorHost, CalculatorListener, ActivityHost {

    /**
     * Preference key for the location dialog; only its presence is checked here, and this class
     * does not write it.
     */
    private static final String SEEN_LOCATION_DIALOG = "seen_location_dialog";

    /**
     * Toolbar titles that onNavigationItemSelected sets when the matching tab is selected.
     */
    @BindString(R.string.charts_title)
    String chartsTitle;

    @BindString(R.string.converter_title)
    String converterTitle;

    @BindString(R.string.money_transfer_title)
    String moneyTransferTitle;

    @BindString(R.string.rate_compare_title)
    String rateCompareTitle;

    @BindString(R.string.more_title)
    String menuTitle;

    /**
     * Ad container; it is hidden when preferences say the user is ad-free, and its ad is destroyed
     * in onDestroy.
     */
    @BindView(R.id.ad_manager)
    MoPubLayout adManager;
    @BindDimen(R.dimen.ad_height)
    int adHeight;
    @BindDimen(R.dimen.bottom_navigation_height)
    int bottomNavHeight;

    /**
     * setSelectedItemId on this view also notifies onNavigationItemSelected, because this activity
     * is registered as its listener, so switching tabs from code goes through the same path as a
     * tap.
     */
    @BindView(R.id.navigation)
    BottomNavigationView bottomNavigationView;
    /**
     * Parent view for the Play services snackbar shown by checkPlayServices.
     */
    @BindView(R.id.container)
    CoordinatorLayout coordinatorLayout;

    /**
     * Bound to R.id.content, the container that every tab fragment is added to.
     */
    @BindView(R.id.content)
    FrameLayout frameLayout;
    /**
     * Hidden together with the ad in handset landscape by onConfigurationChanged.
     */
    @BindView(R.id.nav_toolbar)
    Toolbar appBar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Snackbar action label and message used when Play services cannot be used.
     */
    @BindString(R.string.dismiss)
    String dismiss;
    @BindString(R.string.google_play_services_error)
    String googlePlayServicesError;

    /**
     * Replaced by the result of each addCurrency call in handleLaunchExtras and written to a file
     * on every pause.
     */
    @Inject
    CurrencyListProvider currencyListProvider;
    /**
     * Holds the messaging device token and the cookie-hash values, including the usage-data
     * consent flag written by syncUsageDataConsent.
     */
    @Inject
    XECookieManager fcmTokenStore;
    /**
     * Receives every converted location from the fused, last-known and single-update paths.
     */
    @Inject
    LocationProvider locationStore;
    @Inject
    SharedPreferences preferences;
    @Inject
    SettingsProvider settingsProvider;
    @Inject
    RateAlertService rateAlertService;
    @Inject
    AnalyticsProvider analyticsProvider;
    @Inject
    ViewModelFactory viewModelFactory;

    /**
     * Tab to open on a fresh start; launch extras may change it, and setupInitialFragments reads
     * it to pick the visible fragment.
     */
    private int selectedTabId = R.id.navigation_converter;
    /**
     * Mirrors the system auto-rotate setting; it stays false until readAutoRotateSetting succeeds,
     * so the first orientation is computed as if rotation were off.
     */
    private boolean autoRotateEnabled = false;

    /**
     * Registered in onResume and unregistered in onPause; the Handler is created while the
     * activity is being built, so onChange runs on that thread's looper and can update the
     * orientation directly.
     */
    private ContentObserver rotationObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(final boolean selfChange) {
            super.onChange(selfChange);
            // Re-reads the setting before recomputing, so the new orientation for the selected tab
            // reflects the user's change.
            readAutoRotateSetting();
            setRequestedOrientation(getSelectedItemOrientation());
        }
    };

    /**
     * Created only when initEuropeCookieNotice finds the notice due, so it can stay null.
     */
    private EuropeanNoticeViewModel viewModel;

    /**
     * Reacts to settings changes, but re-syncs consent only when the changed tags include the
     * tracking setting.
     */
    private Observer<List<String>> cookieNoticeObserver = list -> this.onConsentTagsChanged(list);

    /**
     * Receives the fetched notice status; a null or 1 result shows the notice dialog, and any
     * other value records that it was not shown.
     */
    private Observer<Integer> gdprObserver = new Observer<Integer>() {
        public void handleGdprChoice(Integer result) {
            // The timestamp is written before checking the result, so either outcome starts the
            // 365-day wait checked by initEuropeCookieNotice.
            preferences.edit().putLong("2018_europe_cookie_notice", System.currentTimeMillis()).apply();
            if (result == null || result == 1) {
                preferences.edit().putBoolean("shown_gdpr_notice", true).apply();
                DialogFragment notice = new EuropeanNoticeDialog();
                notice.show(getSupportFragmentManager(), "europeanNotice");
            } else {
                preferences.edit().putBoolean("shown_gdpr_notice", false).apply();
            }
        }

        @Override
        public void onChanged(final Integer result) {
            handleGdprChoice(result);
        }
    };

    /**
     * Opens rate alerts only when Play services are usable; otherwise checkPlayServices has
     * already shown a dialog or snackbar.
     */
    @OnClick
    public void rateAlertsMenuClick() {
        if (checkPlayServices(true)) {
            startActivity(new Intent(MainActivity.this, RateAlertsActivity.class));
        }
    }


    /**
     * Same Play services gate as the rate-alerts entry, with the alert shown if the check fails.
     */
    @OnClick
    public void userProfileMenuClick() {
        if (checkPlayServices(true)) {
            startActivity(new Intent(MainActivity.this, UserProfileActivity.class));
        }
    }

    /**
     * Result of requestSingleUpdate in the LocationManager fallback path of
     * requestLocationIfAllowed.
     */
    @Override
    public void onLocationChanged(Location location) {
        locationStore.setLocation(LocationConverter.convert(this, location));
    }

    /**
     * Stores the last known fused location if there is one; otherwise it asks the fused client for
     * a fresh low-power fix.
     */
    private void handleLocationResult(
            FusedLocationProviderClient fusedLocationProviderClient,
            Location location) {
        // Last known location may be null
        if (location != null) {
            locationStore.setLocation(LocationConverter.convert(this, location));
            return;
        }

        // One-shot request: the callback unregisters itself on the first result
        LocationRequest locationRequest = new LocationRequest();
        // Low power priority
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        locationRequest.setInterval(2000L);
        // A null looper makes callbacks arrive on the calling thread; the callback removes itself
        // before storing, so later updates are not kept.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                fusedLocationProviderClient.removeLocationUpdates(this);
                // Both the result and its last location are checked, since either can be absent
                // and nothing is stored then.
                if (locationResult != null && locationResult.getLastLocation() != null) {
                    locationStore.setLocation(LocationConverter.convert(MainActivity.this, locationResult.getLastLocation()));
                }
            }
        }, null);
    }

    /**
     * Keeps the token in memory and in preferences, so initFirebase can reuse it on the next
     * launch without a new request, then uploads it.
     */
    private void onFcmTokenReceived(InstanceIdResult instanceIdResult) {
        // Store the new token
        fcmTokenStore.setDeviceToken(instanceIdResult.getToken());
        preferences.edit().putString("fcm_device_token", instanceIdResult.getToken())
                .apply();

        TokenUploader.upload(this, fcmTokenStore, preferences);
    }


    /**
     * A null list is ignored; only a change to the tracking tag updates the stored consent.
     */
    private void onConsentTagsChanged(List<String> consentedTags) {
        if (consentedTags != null && consentedTags.contains("gdpr_tracking")) {
            syncUsageDataConsent();
        }
    }

    /**
     * Returns true only when Play services report SUCCESS. SERVICE_INVALID shows the snackbar only
     * when showAppCompatAlert is true. Other errors the user can resolve show the system error
     * dialog whatever the flag. Errors the user cannot resolve show the snackbar only when the
     * flag is true.
     */
    private boolean checkPlayServices(boolean showAppCompatAlert) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (result == ConnectionResult.SERVICE_INVALID) {
                if (!showAppCompatAlert) {
                    return false;
                }
            } else {
                if (googleAPI.isUserResolvableError(result)) {
                    googleAPI.getErrorDialog(this, result, 9000).show();
                    return false;
                }

                if (!showAppCompatAlert) {
                    return false;
                }
            }

            SnackbarUtils.showSnackbar(coordinatorLayout, googlePlayServicesError, dismiss);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the layout is inflated with this theme.
        setTheme(R.style.MainActivityTheme);
        setContentView(R.layout.activity_main);

        // Sets a starting orientation before the tab-specific orientation is applied in
        // setupBottomNavigation.
        setRequestedOrientation(SnackbarUtils.getScreenOrientation(this));

        ((XeApplication) getApplication()).getAppComponent().inject(this);

        // Binding needs the layout from setContentView, and it must happen before any step below
        // that touches bound views or strings, such as the ad container or the navigation view.
        ButterKnife.bind(this);
        showAppTourIfNeeded();

        initMoPubSdk();
        initFirebase();
        // Must run before setupInitialFragments, because it can change selectedTabId, and before
        // that it adds any pending currencies to currencyListProvider.
        handleLaunchExtras(getIntent().getExtras());

        updateAdVisibility();
        requestLocationIfAllowed();
        initEuropeCookieNotice();
        setupBottomNavigation();
        observeSettingsChanges();

        // Pushes the current tracking setting to the cookie hash and consent manager on every
        // creation, not only when settings change.
        syncUsageDataConsent();

        // On recreation the fragment manager restores the existing fragments, so adding them again
        // would create duplicate tags.
        if (savedInstanceState == null) {
            setupInitialFragments();
        }

        onSetupComplete();
        readAutoRotateSetting();
    }

    /**
     * Handles extras from a notification tap: the option string chooses rate alerts, the charts
     * tab with stored codes, or a check for currencies missing from the list.
     */
    private void handleNotificationExtras(Bundle bundle) {
        final String record = bundle.getString("option");
        final String fromCode = bundle.getString("fromCode");
        final String toCode = bundle.getString("toCode");
        String rateAlertUrl = bundle.getString("ratealert_deeplink");
        // getInt returns 0 when the id is absent, which skips the cleanup below.
        final int notificationid = bundle.getInt("id");
        if (record != null) {
            // Opened via a notification
            switch (record) {
                case "rate_alerts":
                    Intent rateAlerts = new Intent(MainActivity.this, RateAlertsActivity.class);
                    rateAlerts.putExtra("rate_alerts_url", rateAlertUrl);
                    startActivity(rateAlerts);
                    break;
                case "charts":
                    selectedTabId = R.id.navigation_charts;
                    preferences.edit().putString("charts_from_code", fromCode).apply();
                    preferences.edit().putString("charts_to_code", toCode).apply();
                    break;
                case "launch_app":
                    // Builds a dash-joined list of the codes that are not in the list, for example
                    // "ABC-" when only the first is missing or "ABC-DEF" when both are missing;
                    // handleLaunchExtras splits it on "-" when it next runs.
                    String missingCodes = "";
                    if (CurrencyListUtils.getCurrencyIndex(currencyListProvider, fromCode) == -1) {
                        missingCodes += fromCode + "-";
                    }
                    if (CurrencyListUtils.getCurrencyIndex(currencyListProvider, toCode) == -1) {
                        missingCodes += toCode;
                    }
                    preferences.edit().putString("general_temp_currency", missingCodes).apply();
                    break;
                default:
                    break;
            }
        }
        if (notificationid > 0) {
            // Clean up the notification
            NotificationManager manager
                    = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(notificationid);
            // getActiveNotifications exists only from API 23, so older devices skip this extra
            // cancel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && manager.getActiveNotifications() != null
                    && manager.getActiveNotifications().length <= 1) {
                // Also clear notification 100 once at most one notification remains
                manager.cancel(100);
            }
        }
    }

    /**
     * First adds any pending currency codes stored in preferences, then routes the launch bundle
     * either through the notification handler or as a direct rate-alert deep link, and finally
     * applies launch_fragment.
     */
    private void handleLaunchExtras(final Bundle bundle) {
        String tempCurrency = preferences.getString("general_temp_currency", "");
        // For example "ABC-DEF" gives two codes; an empty stored value splits into one empty
        // string, which is still passed to addCurrency.
        String[] currencies = tempCurrency.split("-");
        // Cleared right after reading, so each pending code is added only once.
        preferences.edit().putString("general_temp_currency", "").apply();
        for (String currencyCode : currencies) {
            currencyListProvider
                    = CurrencyListUtils.addCurrency(currencyListProvider, currencyCode);
        }

        if (bundle == null) {
            return;
        }

        if (bundle.getBoolean("notification")) {
            handleNotificationExtras(bundle);
        } else {
            String rateAlertUrl = bundle.getString("ratealert_deeplink");
            if (rateAlertUrl != null) {
                Intent rateAlerts = new Intent(MainActivity.this, RateAlertsActivity.class);
                rateAlerts.putExtra("rate_alerts_url", rateAlertUrl);
                startActivity(rateAlerts);
            }
        }

        // Checked after the notification handling, so it can override the tab chosen there.
        String subViewToLaunch = bundle.getString("launch_fragment");
        if (subViewToLaunch != null) {
            switch (subViewToLaunch) {
                case "rate_alerts":
                    startActivity(new Intent(this, RateAlertsActivity.class));
                    break;
                case "send_money":
                    selectedTabId = R.id.navigation_money_transfer;
                    break;
                case "chart":
                    selectedTabId = R.id.navigation_charts;
                    break;
                case "compare":
                    selectedTabId = R.id.navigation_rate_compare;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Token source order: the in-memory store, then the token saved in preferences, then an
     * asynchronous request whose result reaches onFcmTokenReceived.
     */
    private void initFirebase() {
        FirebaseApp.initializeApp(this);
        // Clears all app-index entries on every creation.
        FirebaseAppIndex.getInstance().removeAll();
        if (fcmTokenStore.getDeviceToken() == null) {
            String prevToken = preferences.getString("fcm_device_token", "");
            if (!prevToken.isEmpty()) {
                // Reuse the stored token
                fcmTokenStore.setDeviceToken(prevToken);
                TokenUploader.upload(this, fcmTokenStore, preferences);
            } else {
                // Registering the listener with the activity ties it to the activity's lifecycle,
                // so the token is not handled after the activity stops.
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(this, instanceIdResult -> onFcmTokenReceived(instanceIdResult));
            }
        }
    }

    private void initEuropeCookieNotice() {
        // Check again if the notice was never handled or was handled more than a year ago
        long lastTime = preferences.getLong("2018_europe_cookie_notice", 0);
        // For example, a stored 0 or a stamp older than 31536000000 ms (365 days) triggers a new
        // fetch; otherwise nothing is observed.
        if (lastTime == 0 || System.currentTimeMillis() - lastTime > 31536000000L) {
            // The view model is scoped to this activity; its status is delivered to gdprObserver
            // after fetchNoticeStatus.
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(EuropeanNoticeViewModel.class);
            viewModel.getNoticeStatus().observe(this, gdprObserver);
            viewModel.fetchNoticeStatus();
        }
    }

    /**
     * Adds converter, charts and rate compare up front with only the converter shown; money
     * transfer and the more menu are added later by onNavigationItemSelected. For another starting
     * tab it also hides the converter and, after commit, selects that tab, so the navigation
     * listener shows the fragment, sets the title and orientation, and for money transfer adds its
     * fragment.
     */
    private void setupInitialFragments() {
        CurrencyConverterFragment currencyConverterFragment = new CurrencyConverterFragment();
        Fragment chartsFragment = new ChartsFragment();
        Fragment rateCompareFragment = new RateCompareFragment();

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.content, currencyConverterFragment,
                "converter_fragment_tag")
                .add(R.id.content, chartsFragment, "charts_fragment_tag")
                .add(R.id.content, rateCompareFragment, "rate_compare_tag")
                .show(currencyConverterFragment)
                .hide(chartsFragment)
                .hide(rateCompareFragment);

        if (selectedTabId == R.id.navigation_charts) {
            trans = trans.hide(currencyConverterFragment);
            // The charts fragment is told it is visible before the commit; it is actually shown by
            // the navigation listener once the commit runs.
            chartsFragment.onHiddenChanged(false);

            trans.runOnCommit(() -> bottomNavigationView.setSelectedItemId(selectedTabId));
        } else if (selectedTabId == R.id.navigation_money_transfer) {
            trans = trans.hide(currencyConverterFragment);
            trans.runOnCommit(() -> bottomNavigationView.setSelectedItemId(selectedTabId));
        } else if (selectedTabId == R.id.navigation_rate_compare) {
            trans = trans.hide(currencyConverterFragment);
            // Posted to a later main-thread message instead of being called inline, so the
            // fragment is notified after this method returns.
            new Handler().post(() -> disableFragmentMenu(rateCompareFragment));
            trans.runOnCommit(() -> bottomNavigationView.setSelectedItemId(selectedTabId));
        }

        trans.commit();
    }

    private void setupBottomNavigation() {
        BitmapUtils.log(Log.DEBUG, "XE_CURRENCY_APP", "Creating new converter fragment initial view"
                + " on launch");
        // Must be registered before any setSelectedItemId call, including those queued by
        // setupInitialFragments, so that tab changes reach onNavigationItemSelected.
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        bottomNavigationView.setLabelVisibilityMode(2);
        // Applies the orientation rule for the item currently selected in the navigation view.
        setRequestedOrientation(getSelectedItemOrientation());
    }

    private void observeSettingsChanges() {
        // Bound to this activity's lifecycle, so updates arrive only while it is active.
        settingsProvider.getSettingsChanged().observe(this, cookieNoticeObserver);
    }

    /**
     * Both stores get the same setting: "1" or "0" in the cookie hash, and "consented" or
     * "notConsented" for the analytics consent manager.
     */
    private void syncUsageDataConsent() {
        // Update the usage data consent in sync with the settings
        fcmTokenStore.putToCookieHash("usageDataAccess",
                settingsProvider.getSettings().isGdprTracking() ? "1" : "0");
        analyticsProvider.getTealium().getConsentManager()
                .setUserConsentStatus(
                        settingsProvider.getSettings().isGdprTracking() ? "consented" : "notConsented");
    }

    private void onSetupComplete() {
    }

    private void updateAdVisibility() {
        // Ad-free users get the container removed from layout; everyone else has an ad requested
        // right away.
        if (SnackbarUtils.isAdFree(preferences)) {
            adManager.setVisibility(View.GONE);
        } else {
            adManager.getAd();
        }
    }

    /**
     * Shows the location dialog when it has never been recorded and permission is missing, then
     * fetches a location only if permission is already granted.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationIfAllowed() {
        if (!preferences.contains(SEEN_LOCATION_DIALOG)
                && !PermissionUtils.hasLocationPermission(this)) {
            DialogFragment dialogFragment = new LocationDialog();
            dialogFragment.show(getSupportFragmentManager(), "locationDialog");
        }
        // Location is requested only when permission is granted.
        if (PermissionUtils.hasLocationPermission(this)) {
            // Passing false keeps the snackbar from showing here; resolvable errors still show the
            // system dialog before falling back to LocationManager.
            if (checkPlayServices(false)) {
                // Play services available, use it
                FusedLocationProviderClient fusedLocationProviderClient
                        = LocationServices.getFusedLocationProviderClient(this);
                fusedLocationProviderClient.getLastLocation()
                        .addOnSuccessListener(location -> handleLocationResult(fusedLocationProviderClient,
                                location));
            } else {
                // Play services unavailable, fall back to the LocationManager
                LocationManager manager
                        = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                Location cachedNetworkLocation;
                Location cachedGpsLocation;

                if (manager != null) {
                    cachedNetworkLocation = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                } else {
                    cachedNetworkLocation = null;
                }

                if (manager != null) {
                    cachedGpsLocation = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                } else {
                    cachedGpsLocation = null;
                }

                // GPS is used only when both cached fixes exist, GPS is at least as recent, and it
                // is under 21600000 ms old. For example, GPS one hour old and network two hours
                // old picks GPS; GPS seven hours old and network one hour old picks network; a GPS
                // fix with no network fix falls through to a single update.
                if (cachedGpsLocation != null && cachedNetworkLocation != null
                        && cachedGpsLocation.getTime() >= cachedNetworkLocation.getTime()
                        && System.currentTimeMillis() - cachedGpsLocation.getTime()
                        < 21600000L) {
                    // Cached GPS location is at least as new as the network one and under six hours old
                    locationStore.setLocation(LocationConverter.convert(this,
                            cachedGpsLocation));
                } else if (cachedNetworkLocation != null
                        && System.currentTimeMillis() - cachedNetworkLocation.getTime()
                        < 21600000L) {
                    // Cached network location is under six hours old
                    locationStore.setLocation(LocationConverter.convert(this,
                            cachedNetworkLocation));
                } else {
                    // No recent cached location, request a single update
                    String pref;
                    // The network provider is preferred when listed; if neither provider is
                    // listed, the method returns without requesting anything.
                    if (manager != null
                            && manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                        pref = LocationManager.NETWORK_PROVIDER;
                    } else if (manager != null
                            && manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                        pref = LocationManager.GPS_PROVIDER;
                    } else {
                        return;
                    }

                    // The result arrives in onLocationChanged; the null looper means the calling
                    // thread's looper.
                    manager.requestSingleUpdate(pref, this, null);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Registered before the setting is read, so a change made after this point still reaches
        // rotationObserver.
        getContentResolver().registerContentObserver(Settings.System.
                        getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                false, rotationObserver);
        readAutoRotateSetting();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Saves the currency list each time the activity pauses, after any currencies added at
        // launch.
        ObjectStore.writeObjectToFile(currencyListProvider, "currency_list_provider",
                this);
        // Pairs with the registration in onResume, so no settings callbacks arrive while paused.
        getContentResolver().unregisterContentObserver(rotationObserver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad held by the container once the activity is destroyed.
        adManager.destroyAd();
    }

    /**
     * Required by LocationListener; provider status changes are not handled.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    // Get the currently visible fragment
    private Fragment getVisibleFragment() {
        // Returns the first visible fragment in the manager's list order, or null when none is
        // visible.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Calls onHiddenChanged(false) on the fragment, the same call used for charts in
     * setupInitialFragments.
     */
    private static void disableFragmentMenu(Fragment fragment) {
        fragment.onHiddenChanged(false);
    }

    /**
     * Finds the tab's fragment by tag and creates it if missing; the converter is not created here
     * because setupInitialFragments always adds it. It then hides the visible fragment and shows
     * the target in one transaction. When the target is already visible, nothing is committed.
     * Returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // The ad stays visible only for users who are not ad-free and only on tabs other than
        // money transfer and the more menu.
        adManager.setVisibility(
                !SnackbarUtils.isAdFree(preferences)
                && item.getItemId() != R.id.navigation_money_transfer
                && item.getItemId() != R.id.navigation_more_menu
                        ? View.VISIBLE : View.GONE);
        Fragment currentFragment = null;
        switch (item.getItemId()) {
            case R.id.navigation_converter:
                BitmapUtils.log(Log.DEBUG, "XE_CURRENCY_APP",
                        "Switching to converter fragment from bottom navigation");
                currentFragment = fm.findFragmentByTag("converter_fragment_tag");
                toolbarTitle.setText(converterTitle);
                break;
            case R.id.navigation_charts:
                BitmapUtils.log(Log.DEBUG, "XE_CURRENCY_APP",
                        "Switching to charts fragment from bottom navigation");
                currentFragment = fm.findFragmentByTag("charts_fragment_tag");
                if (currentFragment == null) {
                    BitmapUtils.log(Log.DEBUG, "XE_CURRENCY_APP", "Creating new charts "
                            + "fragment instance");
                    currentFragment = new ChartsFragment();
                    trans.add(R.id.content, currentFragment,
                            "charts_fragment_tag");
                }
                toolbarTitle.setText(chartsTitle);
                break;
            case R.id.navigation_rate_compare:
                BitmapUtils
                        .log(Log.DEBUG, "XE_CURRENCY_APP",
                                "Switching to rate compare fragment from bottom navigation");
                currentFragment = fm.findFragmentByTag("rate_compare_tag");
                if (currentFragment == null) {
                    BitmapUtils.log(Log.DEBUG, "XE_CURRENCY_APP",
                            "Creating new rate compare fragment instance");
                    currentFragment = new RateCompareFragment();
                    trans.add(R.id.content, currentFragment,
                            "rate_compare_tag");
                }
                toolbarTitle.setText(rateCompareTitle);
                break;
            case R.id.navigation_money_transfer:
                BitmapUtils.log(Log.DEBUG, "XE_CURRENCY_APP",
                        "Switching to money transfer fragment from bottom navigation");
                currentFragment = fm.findFragmentByTag("money_transfer_tag");
                if (currentFragment == null) {
                    BitmapUtils.log(Log.DEBUG, "XE_CURRENCY_APP",
                            "Creating new money transfer fragment instance");
                    currentFragment = new MoneyTransferFragment();
                    trans.add(R.id.content, currentFragment,
                            "money_transfer_tag");
                }
                toolbarTitle.setText(moneyTransferTitle);
                break;
            case R.id.navigation_more_menu:
                BitmapUtils.log(Log.DEBUG, "XE_CURRENCY_APP",
                        "Switching to menu fragment from bottom navigation");
                currentFragment = fm.findFragmentByTag("menu_tag");
                if (currentFragment == null) {
                    BitmapUtils.log(Log.DEBUG, "XE_CURRENCY_APP",
                            "Creating new menu fragment instance");
                    currentFragment = new MoreFragment();
                    trans.add(R.id.content, currentFragment, "menu_tag");
                }
                toolbarTitle.setText(menuTitle);
                break;
            default:
                break;
        }
        Fragment visibleFragment = getVisibleFragment();
        if (visibleFragment != null && visibleFragment != currentFragment) {
            // A newly created fragment is added and shown by this same commit, because the add was
            // queued on this transaction.
            trans.hide(visibleFragment).show(currentFragment).commit();
        } else if (visibleFragment == null) {
            trans.show(currentFragment).commit();
        }
        // The orientation is computed from the tapped item, because the navigation view's
        // selection may not yet reflect it.
        setRequestedOrientation(getOrientationForItem(item.getItemId()));
        return true;
    }

    private int getSelectedItemOrientation() {
        return getOrientationForItem(bottomNavigationView.getSelectedItemId());
    }

    /**
     * Tablets always get FULL_SENSOR, because their fallback orientation is also FULL_SENSOR.
     * Phones get FULL_SENSOR only on the charts tab with auto-rotate on, and PORTRAIT otherwise.
     * For example, a phone on converter gives PORTRAIT, and a phone on charts with rotation on
     * gives FULL_SENSOR.
     */
    private int getOrientationForItem(int itemId) {
        int handsetOrientation = SnackbarUtils.isTablet(this)
                ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        return (itemId == R.id.navigation_charts || SnackbarUtils.isTablet(this))
                && autoRotateEnabled ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR : handsetOrientation;
    }

    /**
     * A value of 1 means the system auto-rotate is on; if the setting is missing, the previous
     * value is kept.
     */
    private void readAutoRotateSetting() {
        try {
            autoRotateEnabled = Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) { }
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Gives each restored fragment an onHiddenChanged call with its restored hidden flag, so
        // fragments can match their state to it.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onHiddenChanged(fragment.isHidden());
        }

        // Reapplies the orientation for the restored selected tab.
        setRequestedOrientation(getSelectedItemOrientation());
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Tablets keep all bars. On phones, landscape hides the bottom navigation, and also hides
        // the ad and app bar unless in multi-window mode, which can only be checked from API 24.
        if (!SnackbarUtils.isTablet(this)) {
            bottomNavigationView.setVisibility(
                    newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                            ? View.GONE : View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                adManager.setVisibility(
                        ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                            && !this.isInMultiWindowMode())
                                ? View.GONE : View.VISIBLE));
                appBar.setVisibility(
                        ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                            && !this.isInMultiWindowMode())
                                ? View.GONE : View.VISIBLE));
            } else {
                adManager.setVisibility(
                        (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                                ? View.GONE : View.VISIBLE));
                appBar.setVisibility(
                        (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                                ? View.GONE : View.VISIBLE));
            }
        }
    }

    @Override
    public void showAd() {
        // The ad-free check wins over a fragment's request to show the ad.
        if (!SnackbarUtils.isAdFree(preferences) && adManager != null) {
            adManager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideAd() {
        if (adManager != null) {
            adManager.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideBottomNavigation() {
        bottomNavigationView.setVisibility(View.GONE);
    }

    @Override
    public void showBottomNavigation() {
        bottomNavigationView.setVisibility(View.VISIBLE);
    }

    /**
     * Order: a visible fragment that consumes back stops here; otherwise any tab other than the
     * converter switches back to the converter; only on the converter tab does the default back
     * behaviour run.
     */
    @Override
    public void onBackPressed() {
        Fragment visibleFragment = getVisibleFragment();
        if (visibleFragment instanceof BackPressListener) {
            if (((BackPressListener) visibleFragment).onBackPressed()) {
                // Don't do anything, event was consumed
                return;
            }

            if (!visibleFragment.getTag().equals("converter_fragment_tag")) {
                bottomNavigationView.setSelectedItemId(R.id.navigation_converter);
                return;
            }
        } else if (visibleFragment != null
                && !visibleFragment.getTag().equals("converter_fragment_tag")) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_converter);
            return;
        }

        super.onBackPressed();
    }

    // Mopub initialization

    private void onMoPubSdkInitialized() {
        BitmapUtils.log(Log.DEBUG, "XE_CURRENCY_AD", "MoPub SDK initialized");
        // gdprApplies returns a Boolean that may be null, so it is null-checked before being
        // unboxed.
        if (MoPub.getPersonalInformationManager() != null &&
                MoPub.getPersonalInformationManager().gdprApplies() != null &&
                MoPub.getPersonalInformationManager().gdprApplies()) {
            final PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
            if (personalInfoManager != null && personalInfoManager.shouldShowConsentDialog()) {
                // When the consent dialog is due, the ad request below is skipped; the dialog is
                // shown only once it has loaded and reports ready.
                personalInfoManager.loadConsentDialog(new ConsentDialogListener() {
                    @Override
                    public void onConsentDialogLoaded() {
                        if (personalInfoManager.isConsentDialogReady()) {
                            personalInfoManager.showConsentDialog();
                        }
                    }

                    @Override
                    public void onConsentDialogLoadFailed(MoPubErrorCode moPubErrorCode) {
                        BitmapUtils.log(Log.DEBUG, "XE_CURRENCY_AD", "MoPub consent dialog failed to load");
                    }
                });
                return;
            }
        }
        // Reached when GDPR does not apply, is unknown, or no consent dialog is needed.
        adManager.getAd();
    }

    //Init the mopub SDK
    private void initMoPubSdk() {
        // Initialization runs only once per process; a later creation relies on the earlier
        // initialization and does not reach onMoPubSdkInitialized again.
        if (!MoPub.isSdkInitialized()) {
            final Bundle extras = new Bundle();
            extras.putString("npa", "1"); // Request non-personalized ads
            // With tracking off, the mediation settings carry the non-personalized flag; with
            // tracking on, a null bundle is passed.
            Bundle gpsMediation = settingsProvider.getSettings().isGdprTracking()
                    ? null : extras;
            SdkConfiguration config = new SdkConfiguration.Builder(
                    "YOUR_MOPUB_AD_UNIT_ID")
                    .withMediationSettings(new GooglePlayServicesBanner.GooglePlayServicesMediationSettings(gpsMediation))
                    .build();
            MoPub.initializeSdk(this, config, createSdkInitListener());
        }
    }

    private SdkInitializationListener createSdkInitListener() {
        // Wraps the callback so initialization completion goes to onMoPubSdkInitialized.
        return () -> onMoPubSdkInitialized();
    }

    @Override
    public void openCharts(String fromId, String toId) {
        // Stores the pair under the same keys the charts notification path uses, then selects the
        // tab so the navigation listener shows charts.
        preferences.edit().putString("charts_from_code", fromId)
                .putString("charts_to_code", toId)
                .apply();
        bottomNavigationView.setSelectedItemId(R.id.navigation_charts);
    }

    @Override
    public void createRateAlert(final String fromCode, final String toCode) {
        // Launch the rate alerts section directly
        if (checkPlayServices(true)) {
            Intent rateAlertIntent = new Intent(this, RateAlertsActivity.class);
            // For example "USD" and "EUR" give
            // "/alert/create.php?fromCurrency=USD&toCurrency=EUR", passed to the rate-alerts
            // screen as its URL.
            String deepLink = String.format("/alert/create.php?fromCurrency=%s&toCurrency=%s", fromCode, toCode);
            rateAlertIntent.putExtra("rate_alerts_url", deepLink);
            startActivity(rateAlertIntent);
        }
    }

    @Override
    public void loadAd() {
        // Requests an ad only for users who are not ad-free and only when the container is bound.
        if (!SnackbarUtils.isAdFree(preferences) && adManager != null) {
            adManager.getAd();
        }
    }

    private void showAppTourIfNeeded() {
        // Default 0 on first launch, so any stored value other than 1 starts the tour on top of
        // this screen and then records version 1.
        int tourVersion = preferences.getInt("carousel_tour_version", 0);
        // Show the carousel tour once per tour version
        if (tourVersion != 1) {
            Intent intent = new Intent(getApplicationContext(), AppTourActivity.class);
            startActivity(intent);
            preferences.edit().putInt("carousel_tour_version",
                    1).apply();
        }
    }
}
