/*
 * Drives the home converter screen, which shows a list of currencies converted from a base amount,
 * with rate refreshes, an optional auto-update countdown, an inline calculator and shake-to-reset.
 * When the view is created, it first adds location-based and general extra currencies to the
 * stored list, then builds the adapter, wires the listeners and subscribes to activity-scoped
 * rate, metadata, timer and settings LiveData. Every rate request goes through fetchRates, and the
 * ratesLoading flag stops requests from overlapping. The rate observer either finishes the refresh
 * itself or asks for missing metadata, whose observer then ends it. Timer ticks animate the
 * countdown and start a new fetch at zero, while the settings observer reacts to each changed
 * preference key.
 */
package com.xe.currency.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.android.commons.tmi.response.MetadataResponse;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.activity.EditCurrencyActivity;
import com.xe.currency.adapter.HomeCurrencyListAdapter;
import com.xe.currency.interfaces.ActivityHost;
import com.xe.currency.interfaces.BackPressListener;
import com.xe.currency.interfaces.CalculatorHost;
import com.xe.currency.interfaces.CalculatorLauncher;
import com.xe.currency.interfaces.CalculatorListener;
import com.xe.currency.interfaces.ListChangeListener;
import com.xe.currency.listeners.AmountListener;
import com.xe.currency.data.CurrencyFilter;
import com.xe.currency.data.RateRepository;
import com.xe.currency.viewmodel.MetadataViewModel;
import com.xe.currency.viewmodel.RateViewModel;
import com.xe.currency.viewmodel.TimerViewModel;
import com.xe.currency.viewmodel.factory.MetadataViewModelFactory;
import com.xe.currency.viewmodel.factory.RateViewModelFactory;
import com.xe.currency.viewmodel.factory.TimerViewModelFactory;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.utils.EmailUtils;
import com.xe.currency.utils.LocationCurrencyUtils;
import com.xe.currency.utils.SnackbarUtils;
import com.xe.currency.utils.list.BaseCurrencyHelper;
import com.xe.currency.utils.list.CurrencyListUtils;
import com.xe.currency.util.Utilities;
import com.xe.shared.location.LocationProvider;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.PreferenceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public class CurrencyConverterFragment extends Fragment implements Handler.Callback,
        SwipeRefreshLayout.OnRefreshListener, BackPressListener {

    @Inject
    CurrencyListProvider currencyListProvider;

    @BindView(R.id.currency_recycler_view)
    RecyclerView currencyRecyclerView;

    @BindView(R.id.edit_currencies_button)
    ConstraintLayout editCurrenciesButton;

    @BindView(R.id.last_updated_text)
    TextView lastUpdatedText;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.rates_loading_spinner)
    ProgressBar ratesLoadingSpinner;

    @BindView(R.id.rates_timer_dummy)
    ProgressBar ratesTimerDummy;

    @BindView(R.id.rates_timer_textview)
    TextView ratesTimerTextView;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.refresh_border)
    ProgressBar refreshBorder;

    @BindView(R.id.refresh_button)
    ImageView refreshButton;

    /**
     * These view models come from ViewModelProviders scoped to the activity in observeViewModels,
     * so they outlive this fragment's view and are shared with the activity's other users of the
     * same class.
     */
    private RateViewModel rateViewModel;
    private MetadataViewModel metadataViewModel;
    private TimerViewModel timerViewModel;
    private RecyclerView.LayoutManager layoutManager;
    private HomeCurrencyListAdapter adapter;

    private Handler handler;
    /**
     * handleMessage adds 1000 ms to this per message and caps it at 60000; the seconds left are
     * derived from it.
     */
    private long elapsedMillis;
    /**
     * Holds the list id seen when the adapter was built. checkForUpdates redraws the list when the
     * provider reports a different id. It stays empty until setupRecyclerView sets it.
     */
    private String lastUpdatedId = "";
    /**
     * Sent with every metadata request. This class never changes it from the single "*" entry.
     */
    private ArrayList<String> currencyFilters = new ArrayList<>(Collections.singletonList("*"));

    /**
     * fetchRates sets this flag, and the rate and metadata observers clear it. Because of it, only
     * one rate request runs at a time, and timer ticks or pulls that arrive meanwhile start
     * nothing new.
     */
    private boolean ratesLoading = false;

    /**
     * The sensitivity passed to Utilities.detectShake. It is replaced by the setting when the
     * shake listener is registered or when the setting changes.
     */
    private int shakeThreshold = 450;

    @Inject
    SharedPreferences preferences;

    @Inject
    LocationProvider locationProvider;

    @Inject
    SettingsProvider settingsProvider;

    @Inject
    AnalyticsProvider analyticsProvider;

    @Inject
    RateRepository rateUpdater;

    @Inject
    MetadataProvider metadataProvider;

    @Inject
    CurrencyFilter currencyFilter;

    @Inject
    RateViewModelFactory rateViewModelFactory;

    @Inject
    MetadataViewModelFactory metadataViewModelFactory;

    @Inject
    TimerViewModelFactory timerViewModelFactory;

    @BindString(R.string.error_loading_rates)
    String errorLoadingRates;

    @BindString(R.string.dismiss)
    String dismiss;

    @BindString(R.string.updated_timestamp)
    String updatedTimestampString;

    @BindString(R.string.cannot_connect_error)
    String connectionError;

    @BindString(R.string.latest_rates)
    String latestRates;

    @BindString(R.string.dismiss)
    String dismissMessage;

    @BindDimen(R.dimen.padding_xx_large)
    int calculatorBottomPaddingXXLarge;

    /**
     * onAttach sets each of these three only when the activity implements the matching interface;
     * otherwise it stays null.
     */
    private CalculatorHost calculatorHost;
    private CalculatorListener calculatorListener;
    private ActivityHost activityHost;

    /**
     * Completes a rate request. On success the repository stores the rates and returns the
     * metadata versions it lacks. If none are missing, the list is redrawn and the pull spinner
     * stops here; otherwise a metadata request goes out and metadataObserver stops the spinner. A
     * null response and a response carrying an error both take the failure branch.
     */
    private Observer<RateResponse> rateObserver = new Observer<RateResponse>() {
        @Override
        public void onChanged(RateResponse rateResponse) {
            if (rateResponse != null && rateResponse.getError() == null) {
                ArrayList<String> missingMetadataVersions = rateUpdater.updateRates(
                        rateResponse, metadataProvider.getMetadataVersions());
                if (missingMetadataVersions.isEmpty()) {
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    metadataViewModel.loadMetadata(
                            currencyFilter.createMetadataRequest(missingMetadataVersions, currencyFilters));
                }

                // With auto-update on, the countdown restarts after each successful fetch. With it
                // off, only the update time is recorded on the timer view model.
                if (settingsProvider.getSettings().isAutoUpdate()) {
                    timerViewModel.startTimer();
                } else {
                    timerViewModel.setLastUpdated(System.currentTimeMillis());
                }

                updateRatesUi();
                PreferenceUtils.recordRateUpdate(getActivity(), preferences);
                SnackbarUtils.setRatesUpdated(getActivity(), true);
            } else {
                // The error is passed on only when the response carries one, so a null response is
                // reported with a null error. The countdown is then hidden and the manual refresh
                // button shown so the user can retry.
                EmailUtils.showError(rateResponse != null && rateResponse.getError() != null
                                ? rateResponse.getError() : null,
                        getActivity(), getView(), errorLoadingRates);
                setRatesVisible(false);
                setRefreshVisible(true);
                swipeRefreshLayout.setRefreshing(false);
            }
            // Runs after both success and failure. It clears the spinner and the flag so
            // fetchRates accepts the next request.
            calculatorHost.loadAd();
            ratesLoadingSpinner.setVisibility(View.GONE);
            ratesLoading = false;
        }
    };

    /**
     * Second stage of a refresh, reached only when rates arrived with metadata missing. It redraws
     * the list or shows a snackbar, and in both cases releases the loading flag and the pull
     * spinner.
     */
    private Observer<MetadataResponse> metadataObserver = new Observer<MetadataResponse>() {
        @Override
        public void onChanged(MetadataResponse metadataResponse) {
            if (metadataResponse != null && metadataResponse.getError() == null) {
                adapter.notifyDataSetChanged();
            } else {
                SnackbarUtils.showSnackbar(getView(), errorLoadingRates, dismiss);
            }
            ratesLoading = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    };
    /**
     * Receives input from the calculator created in currencyPairListener. onExpressionChanged
     * forwards the expression text as it changes, while onAmountChanged commits a final value.
     */
    private AmountListener amountListener = new AmountListener() {
        @Override
        public void onExpressionChanged(String amount) {
            adapter.setAmountOverride(amount);
        }

        @Override
        public void onAmountChanged(BigDecimal amount) {
            // Restores the full height that launchCalculator reduced to WRAP_CONTENT. It then
            // stores the amount as the new base and hands the provider back to the adapter.
            ViewGroup.LayoutParams params = currencyRecyclerView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            currencyRecyclerView.setLayoutParams(params);

            currencyListProvider.setBaseAmount(amount);
            adapter.setSourceProvider(currencyListProvider);
            editCurrenciesButton.setVisibility(View.VISIBLE);
        }

    };
    /**
     * The adapter calls this with a currency pair. It does nothing when a calculator is already
     * visible, so repeated taps add at most one calculator.
     */
    private CalculatorLauncher currencyPairListener = new CalculatorLauncher() {
        @Override
        public void launchCalculator(String fromCurrencyCode, String toCurrencyCode) {
            if (!isCalculatorShown()) {
                CalculatorFragment calculatorFragment = new CalculatorFragment();
                calculatorFragment.setInitialValue(fromCurrencyCode, toCurrencyCode);
                calculatorFragment.setAmountListener(amountListener);
                // The transaction goes on the back stack so that hideCalculator's popBackStack can
                // remove it again.
                getChildFragmentManager().beginTransaction()
                        .add(R.id.calculator_holder, calculatorFragment,
                                "calculator_fragment_tag")
                        .addToBackStack(null)
                        .commit();
                adapter.setAmountFocused(true);

                calculatorListener.hideBottomNavigation();

                // While the calculator is open, the list wraps its content with no padding and the
                // edit button is hidden. onAmountChanged restores the height and the button.
                ViewGroup.LayoutParams params = currencyRecyclerView.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                currencyRecyclerView.setLayoutParams(params);
                currencyRecyclerView.setPadding(0, 0, 0, 0);

                editCurrenciesButton.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Receives the keys of the settings that changed. Each key is checked on its own, so a batch
     * holding several keys runs every matching branch.
     */
    private Observer<List<String>> settingsObserver = new Observer<List<String>>() {
        @Override
        public void onChanged(List<String> changedList) {
            if (changedList != null) {
                if (changedList.contains("decimals_seek") && adapter != null) {
                    adapter.setDecimalPlaces(settingsProvider.getSettings().getDecimals());
                    adapter.notifyDataSetChanged();
                }

                if (changedList.contains("update_toggle")) {
                    if (settingsProvider.getSettings().isAutoUpdate()) {
                        // Turning auto-update on fetches rates at once, and the successful
                        // response restarts the countdown. Turning it off stops the timer. In both
                        // cases updateRatesUi swaps the countdown and the refresh button.
                        fetchRates();
                    } else {
                        timerViewModel.stopTimer();
                    }

                    updateRatesUi();
                }

                // Acts only when pinning is now on; switching it off leaves the order as it is.
                if (changedList.contains("Pin To Top")
                        && settingsProvider.getSettings().isPinToTop() && adapter != null) {
                    adapter.moveBaseToTop();
                }

                if (changedList.contains("shakeSensitivity")) {
                    shakeThreshold = settingsProvider.getSettings().getShakeSensitivity();
                }

                if (changedList.contains("conversionDetails")) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * A method reference to onTimerTick, observed on the timer view model's seconds left.
     */
    private Observer<Long> timerObserver = this::onTimerTick;
    /**
     * Given to the adapter; each call scrolls the list to its first row.
     */
    private ListChangeListener scrollListener = new ListChangeListener() {
        @Override
        public void onListChanged() {
            layoutManager.scrollToPosition(0);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currency_converter, container, false);
        // Fills the @BindView, @BindString and @BindDimen fields from this view. Code that uses
        // them runs from onViewCreated onward.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Animates the bar's progress linearly from secondsLeft down to 0 over secondsLeft seconds and
     * shows the number; for example, 45 gives a 45000 ms animation. Nothing changes while
     * auto-update is off.
     */
    private void updateTimer(long secondsLeft) {
        if (settingsProvider.getSettings().isAutoUpdate()) {
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", (int)secondsLeft, 0);
            animation.setDuration(secondsLeft * 1000);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
            ratesTimerTextView.setText(String.format(Locale.US, "%d", (int) secondsLeft));
        }
    }

    /**
     * Null values are ignored. A tick of 0 draws the empty bar and also starts a fetch, which
     * fetchRates skips if one is already running.
     */
    private void onTimerTick(Long secondsLeft) {
        BitmapUtils.log(Log.DEBUG, "XE_CURRENCY_TIMER", "Seconds left = " + secondsLeft);
        if (secondsLeft != null) {
            updateTimer(secondsLeft);
            if (secondsLeft == 0) {
                fetchRates();
            }
        }
    }

    private void setRatesVisible(boolean visible) {
        // Toggles the countdown bar and its number together. GONE takes them out of the layout
        // entirely.
        int visibility = visible ? View.VISIBLE : View.GONE;
        progressBar.setVisibility(visibility);
        ratesTimerTextView.setVisibility(visibility);
    }

    /**
     * Check if we need to refresh data. This will occur when we get a new currency list or when
     * we have a missing rate i.e. failed update.
     */
    private void checkForUpdates() {
        if (!lastUpdatedId.equals(currencyListProvider.getLastUpdatedId())) {
            adapter.notifyDataSetChanged();
        }

        // Any row without a rate, for example after a failed update, leads to a fetch.
        if (hasMissingRates()) {
            fetchRates();
        }
    }

    /**
     * Returns true at the first entry whose rate is null. An empty list gives false.
     */
    private boolean hasMissingRates() {
        for (CurrencyListInfo currencyListInfo : currencyListProvider.getCurrencyListInfoList()) {
            if (currencyListInfo.getRate() == null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Keeps the device's location currency in the list and remembers it under
     * location_temp_currency. Example: the stored value is EUR, the location gives GBP and the
     * list lacks GBP, so EUR is removed, GBP appended, and GBP stored. If the stored value equals
     * the device code, or the list already holds it, nothing changes. If there is no location
     * code, a stored one is removed and the key cleared.
     */
    private void applyLocationCurrency() {
        String tempLocationCurrency = preferences.getString("location_temp_currency", null);
        ArrayList<String> allConvertedCurrency = currencyListProvider.getCurrencyList();
        // The currency code is looked up only when a location exists.
        String deviceCurrencyCode = locationProvider.getLocation() != null
                ? LocationCurrencyUtils.getCurrencyCode(getActivity(), locationProvider.getLocation()) : null;
        if (deviceCurrencyCode != null) {
            // If the device currency is already the temporary currency or already in the
            // converter list then there is no need to add it.
            if (BitmapUtils.areEqual(tempLocationCurrency, deviceCurrencyCode)
                    || CurrencyListUtils.getCurrencyIndex(currencyListProvider, deviceCurrencyCode)
                    != -1) {
                return;
            }

            if (tempLocationCurrency != null) {
                allConvertedCurrency.remove(tempLocationCurrency);
            }

            allConvertedCurrency.add(deviceCurrencyCode);
            currencyFilter.setCurrencyList(allConvertedCurrency);

            preferences.edit()
                    .putString("location_temp_currency", deviceCurrencyCode)
                    .apply();
        } else if (tempLocationCurrency != null) {
            allConvertedCurrency.remove(tempLocationCurrency);
            currencyFilter.setCurrencyList(allConvertedCurrency);

            preferences.edit()
                    .putString("location_temp_currency", null)
                    .apply();
        }
    }

    /**
     * Appends each code from general_temp_currency, a hyphen-separated string such as "JPY-CAD",
     * that is not already in the list, keeping their order. An absent or empty value leaves the
     * list untouched.
     */
    private void applyGeneralCurrencies() {
        if (!preferences.getString("general_temp_currency", "").isEmpty()) {
            ArrayList<String> allConvertedCurrency = currencyListProvider.getCurrencyList();
            for (String code : preferences.getString("general_temp_currency", "").split("-")) {
                if (!allConvertedCurrency.contains(code)) {
                    allConvertedCurrency.add(code);
                }
            }
            currencyFilter.setCurrencyList(allConvertedCurrency);
        }
    }

    private void setupRecyclerView() {
        // Records the list id that checkForUpdates later compares against. It then builds the
        // adapter with the callbacks it uses to open the calculator and to scroll.
        lastUpdatedId = currencyListProvider.getLastUpdatedId();

        adapter = new HomeCurrencyListAdapter(getActivity(),
                currencyListProvider,
                metadataProvider,
                settingsProvider,
                currencyPairListener,
                scrollListener,
                activityHost);

        layoutManager = new LinearLayoutManager(getActivity());
        currencyRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.ItemAnimator itemAnimator = currencyRecyclerView.getItemAnimator();
        // A zero change duration makes rows update in place, without the cross-fade
        // DefaultItemAnimator uses for changed items.
        itemAnimator.setChangeDuration(0L);

        currencyRecyclerView.setAdapter(adapter);
    }

    /**
     * Creates the Handler whose messages come back to handleMessage, then sets up pull-to-refresh
     * and the initial rates UI.
     */
    private void setupListeners() {
        analyticsProvider.trackView("Converter", null);

        // Countdown timer
        handler = new Handler(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        updateRatesUi();
        currencyRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Pull-to-refresh is enabled only while the first row is fully visible, so a
                // downward drag further down the list scrolls it instead of refreshing. The cast
                // relies on the LinearLayoutManager installed in setupRecyclerView.
                boolean firstItemVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0;
                swipeRefreshLayout.setEnabled(firstItemVisible);
            }
        });

        // Replaces the animator adjusted in setupRecyclerView, which runs first in onViewCreated,
        // keeping its zero change duration.
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setChangeDuration(0L);
        currencyRecyclerView.setItemAnimator(defaultItemAnimator);
    }

    /**
     * Formats the value of getTmiTimestamp into the updated text. Auto mode shows the countdown
     * and hides the refresh button, and manual mode does the reverse. INVISIBLE keeps the
     * placeholder's space in the layout.
     */
    private void updateRatesUi() {
        lastUpdatedText.setText(String.format(updatedTimestampString, BitmapUtils
                .getDateFormat().format(new Date(currencyListProvider.getTmiTimestamp()))));
        ratesTimerDummy.setVisibility(settingsProvider.getSettings().isAutoUpdate() ? View.VISIBLE : View.INVISIBLE);
        setRefreshVisible(!settingsProvider.getSettings().isAutoUpdate());
        setRatesVisible(settingsProvider.getSettings().isAutoUpdate());
    }

    /**
     * The view models are observed with this fragment as lifecycle owner, so their callbacks stop
     * when it is destroyed. With auto-update on and a network available, a due refresh is fetched
     * at once; otherwise the countdown resumes.
     */
    private void observeViewModels() {
        rateViewModel = ViewModelProviders.of(getActivity(), rateViewModelFactory).get(RateViewModel.class);
        rateViewModel.getRateResponse().observe(this, rateObserver);

        metadataViewModel = ViewModelProviders.of(getActivity(), metadataViewModelFactory).get(MetadataViewModel.class);
        metadataViewModel.getMetadataResponse().observe(this, metadataObserver);

        timerViewModel = ViewModelProviders.of(getActivity(), timerViewModelFactory).get(TimerViewModel.class);
        timerViewModel.getSecondsLeft().observe(this, timerObserver);

        if (settingsProvider.getSettings().isAutoUpdate() && BitmapUtils.isNetworkAvailable(getActivity())) {
            if (timerViewModel.isRefreshDue()) {
                // Fetch rates if the refresh is due
                fetchRates();
            } else {
                timerViewModel.startTimer();
            }
        }

        settingsProvider.getSettingsChanged().observe(this, settingsObserver);
    }

    /**
     * In auto mode, the spinner replaces the countdown and its placeholder during the request. The
     * flag is set before loadRates, so ticks or pulls that arrive meanwhile are ignored.
     */
    private void fetchRates() {
        if (!ratesLoading) {
            if (settingsProvider.getSettings().isAutoUpdate()) {
                ratesTimerDummy.setVisibility(View.INVISIBLE);
                setRatesVisible(false);
                ratesLoadingSpinner.setVisibility(View.VISIBLE);
            }

            ratesLoading = true;
            rateViewModel.loadRates(rateUpdater.getRateRequest());
        }
    }

    private void showTutorialIfNeeded() {
        // Shows the tutorial once per stored version. The version is written right away, so a
        // tutorial still waiting for layout is not requested a second time.
        if (preferences.getInt("inapp_tutorial_version", 0) != 1) {
            showTutorial();
            preferences.edit().putInt("inapp_tutorial_version", 1).apply();
        }
    }

    private void registerShakeListener() {
        // Registers only when shake is enabled, and rereads the sensitivity each time. A listener
        // registered while it was on goes first.
        unregisterShakeListener();
        if (settingsProvider.getSettings().isShakeReset()) {
            shakeThreshold = settingsProvider.getSettings().getShakeSensitivity();
            SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Needs an attached activity to reach the sensor service.
     */
    private void unregisterShakeListener() {
        SensorManager sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(shakeListener);
    }

    private void setRefreshVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        refreshButton.setVisibility(visibility);
        refreshBorder.setVisibility(visibility);
    }

    /**
     * Handles a pull. Offline, it shows a connection message. If a refresh is due or a row lacks a
     * rate, it fetches and leaves the spinner running for the observers to stop. Otherwise it
     * reports that the rates are current.
     */
    @Override
    public void onRefresh() {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("pull down", null);
        analyticsProvider.trackEvent("manual rate refresh", attributes);
        View view;
        String message;
        if (!BitmapUtils.isNetworkAvailable(getActivity())) {
            view = getView();
            message = connectionError;
        } else if (timerViewModel.isRefreshDue() || hasMissingRates()) {
            fetchRates();
            return;
        } else {
            view = getView();
            message = latestRates;
        }
        SnackbarUtils.showSnackbar(view, message, dismissMessage);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAttach(Context context) {
        // Injection happens here, before onViewCreated reads any injected field.
        super.onAttach(context);

        ((XeApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);

        if (getActivity() instanceof CalculatorHost) {
            calculatorHost = (CalculatorHost) getActivity();
        }

        if (getActivity() instanceof CalculatorListener) {
            calculatorListener = (CalculatorListener) getActivity();
        }

        if (getActivity() instanceof ActivityHost) {
            activityHost = (ActivityHost) getActivity();
        }
    }

    /**
     * Order matters here. The list edits come before the adapter is built on that list, and the
     * adapter and views exist before observers that redraw them are attached.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        applyLocationCurrency();
        applyGeneralCurrencies();
        setupRecyclerView();
        setupListeners();
        observeViewModels();
        registerShakeListener();
    }

    /**
     * Targets row 0 when there is a base currency row, and row 1 otherwise. If that row has no
     * view holder yet, it retries on the next global layout and then removes its listener. A retry
     * that still finds nothing registers a new listener.
     */
    public void showTutorial() {
        int index = BaseCurrencyHelper.getBaseCurrencyCount(currencyListProvider) > 0 ? 0 : 1;
        RecyclerView.ViewHolder currentView = currencyRecyclerView.findViewHolderForAdapterPosition(index);
        if (currentView != null) {
            adapter.startSwipeAnimation(getActivity(), currentView);
        } else {
            currencyRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    showTutorial();
                    currencyRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Finds this fragment in the activity's manager by converter_fragment_tag, then checks its
     * child manager for a calculator that is visible, not merely added.
     */
    public boolean isCalculatorShown() {
        CurrencyConverterFragment fragment = (CurrencyConverterFragment) getActivity()
                .getSupportFragmentManager().findFragmentByTag("converter_fragment_tag");
        CalculatorFragment calculator = (CalculatorFragment) fragment.getChildFragmentManager()
                .findFragmentByTag("calculator_fragment_tag");
        return calculator != null && calculator.isVisible();
    }

    /**
     * Removes a trailing operator before closing, then pops the transaction added in
     * launchCalculator. The adapter is reset and unfocused even when no calculator was visible.
     */
    public void hideCalculator() {
        CalculatorFragment calculatorFragment = (CalculatorFragment) getChildFragmentManager()
                .findFragmentByTag("calculator_fragment_tag");

        if (calculatorFragment != null && calculatorFragment.isVisible()) {
            calculatorFragment.removeTrailingOperator();
            getChildFragmentManager().popBackStack();
        }

        adapter.resetDisplayedList();
        adapter.setAmountFocused(false);
    }

    /**
     * Returns true, consuming the back press, only when it closed the calculator; in that case it
     * also restores the ad and the bottom navigation.
     */
    @Override
    public boolean onBackPressed() {
        if (isCalculatorShown()) {
            hideCalculator();
            calculatorHost.showAd();
            calculatorListener.showBottomNavigation();
            return true;
        }

        return false;
    }

    /**
     * Fragment passes true here when this fragment becomes hidden. An open calculator is then
     * closed and shake detection stops. When the fragment is shown again, shake detection resumes
     * and the tutorial may run.
     */
    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);

        if (isVisibleToUser) {
            if (isCalculatorShown()) {
                hideCalculator();
            }

            unregisterShakeListener();
        } else {
            registerShakeListener();
            showTutorialIfNeeded();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops pending countdown messages so that handleMessage never updates views that are
        // gone.
        handler.removeCallbacksAndMessages(null);
        unregisterShakeListener();

        super.onDestroyView();
    }

    /**
     * Follows the same flow as onRefresh. A tap does not start the pull spinner by itself, so it
     * is turned on when a fetch begins.
     */
    @OnClick(R.id.refresh_button)
    public void onRefreshClicked() {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("pull down", null);
        analyticsProvider.trackEvent("manual rate refresh", attributes);
        View view;
        String message;
        if (!BitmapUtils.isNetworkAvailable(getActivity())) {
            view = getView();
            message = connectionError;
        } else if (timerViewModel.isRefreshDue() || hasMissingRates()) {
            fetchRates();
            swipeRefreshLayout.setRefreshing(true);
            return;
        } else {
            view = getView();
            message = latestRates;
        }
        SnackbarUtils.showSnackbar(view, message, dismissMessage);
        swipeRefreshLayout.setRefreshing(false);
    }

    @OnClick(R.id.edit_currencies_button)
    public void editCurrencyButtonClick() {
        startActivity(new Intent(getActivity(), EditCurrencyActivity.class));
    }

    /**
     * Counts down 60 seconds using message 1000. Each message adds 1000 ms, capped at 60000, and
     * seconds left = 60 - elapsed/1000. For example, 59000 ms gives 1 and schedules the next
     * message, while 60000 gives 0, hides the countdown and clears queued copies. Other message
     * codes return false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                elapsedMillis += 1000L;

                if (elapsedMillis > 60000L) {
                    elapsedMillis =  60000L;
                }

                int secondsLeft = (int) (60L -
                        (elapsedMillis / 1000L));

                ratesTimerTextView.setText(String.format(Locale.US, "%d", secondsLeft));
                setRatesVisible(secondsLeft > 0);

                if (secondsLeft > 0) {
                    // Add this message back to the end of the Handler's message queue
                    handler.sendEmptyMessageDelayed(1000,
                            1000L /* milliseconds */);
                } else {
                    // Remove any future occurrences of this message that may already be in the
                    // message queue
                    handler.removeMessages(1000);
                }

                return true;
            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume redraws or refetches as needed, re-registers shake detection with the
        // current setting, and may show the tutorial.
        checkForUpdates();
        registerShakeListener();
        showTutorialIfNeeded();
    }

    @Override
    public void onPause() {
        // Stops sensor events while the fragment is paused.
        unregisterShakeListener();
        super.onPause();
    }

    /**
     * Acts only on a detected shake while the base amount is not one and no calculator is open.
     * compareTo ignores scale, so a base of 1.00 counts as one and is left as it is. On reset, all
     * rows except the last are refreshed.
     */
    private SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            /*
             * Shaking the phone resets the base amount to one.
             * If that's already the case, or if the calculator is shown, don't do anything.
             */
            if (Utilities.detectShake(event, shakeThreshold)
                    && currencyListProvider.getBaseAmount().compareTo(BigDecimal.ONE) != 0
                    && !isCalculatorShown()) {
                currencyListProvider.setBaseAmount(BigDecimal.ONE);
                adapter.refreshAllButLast();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // Do nothing
        }
    };
}
