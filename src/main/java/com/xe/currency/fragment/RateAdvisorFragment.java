/*
 * Compares a transaction the user entered, an amount sent and an amount received, against the
 * mid-market rate, and shows the gap as an amount and a percentage, either at the latest rate or
 * at a historic rate taken from chart data. Two calculator rows share one slide-up keypad. Each
 * commit of keypad input ends in updateDiff, which swaps in the historic rate and restores the
 * saved rates once that rate is cleared. UpdateTask replies come back through the Handler as
 * message 307, while message 1 redraws the update time every minute. Entries that were not
 * submitted are saved as transactions when the pair changes or the fragment stops.
 */
package com.xe.currency.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import androidx.fragment.app.Fragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.xe.currency.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import com.xe.currency.activity.UserProfileActivity;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.chrome.CustomTabActivityHelper;
import com.xe.currency.chrome.WebviewFallback;
import com.xe.currency.controller.SocialShare;
import com.xe.currency.data.ChartsData;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyFormat;
import com.xe.currency.data.RateAdvisorTransaction;
import com.xe.currency.data.RateAdvisorTransactionManager;
import com.xe.currency.network.TmiRequestBuilder;
import com.xe.currency.network.TmiResponseParser;
import com.xe.currency.network.UpdateTask;
import com.xe.currency.ui.CurrencyViewListener;
import com.xe.currency.ui.DoubleCurrencyChangeListener;
import com.xe.currency.ui.KeypadListener;
import com.xe.currency.ui.RefreshButtonListener;
import com.xe.currency.ui.view.CalculatorCurrencyView;
import com.xe.currency.ui.view.CurrencyView;
import com.xe.currency.ui.view.DoubleCurrencyDropdown;
import com.xe.currency.ui.view.Keypad;
import com.xe.currency.ui.view.RateAdvisorNegativeDialog;
import com.xe.currency.ui.view.RefreshButton;
import com.xe.currency.ui.view.ShareTransactionDialog;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;
import com.xe.tmi.service.CurrencyMessage;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own listener for clicks, the spinner, layout transitions, the accelerometer,
 * scrolling, the date and time pickers, the custom-tab connection, the keypad, the currency rows
 * and the refresh button, so these callbacks land in this one instance and share its fields.
 */
public class RateAdvisorFragment extends Fragment implements
        LayoutTransition.TransitionListener, SensorEventListener, Handler.Callback, View.OnClickListener,
        ViewTreeObserver.OnScrollChangedListener, AdapterView.OnItemSelectedListener,
        DatePickerDialog.OnDateSetListener, com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener,
        CustomTabActivityHelper.ConnectionCallback, CurrencyViewListener,
        DoubleCurrencyChangeListener, KeypadListener, RefreshButtonListener {

    /**
     * Spinner entries in display order. updateTransactionTypes appends the prompt after them, so
     * the prompt sits at index TRANSACTION_TYPES.length (7), which is the index resetSpinner
     * selects to clear the choice.
     */
    private static final int[] TRANSACTION_TYPES = {
            R.string.transaction_type_bank_transfer,
            R.string.transaction_type_cash_exchange,
            R.string.transaction_type_credit_card,
            R.string.transaction_type_debit_card,
            R.string.transaction_type_money_transfer,
            R.string.transaction_type_prepaid_card,
            R.string.transaction_type_other
    };

    private Activity mActivity;
    private View root, detailsView, dropDown, dropDownArrow, infoAmount, infoSend, infoAmountClose,
            infoSendClose, keypadContainer, fromIndicator, toIndicator;
    private RelativeLayout infoSendText, infoAmountText, scrollViewContainer;
    private TextView dateButton, dateField, amountSymbol;
    private Button prevButton, nextButton, doneButton, shareButton;
    private EditText providerName;
    private ImageView calendarIcon;
    private Handler handler;
    private Animator flashAnim;
    private LayoutTransition transition;
    /**
     * detailsExpanded outlives view recreation because the instance is retained, and
     * expandTransactionDetails reopens the panel from it. userSubmitted marks an entry already
     * saved by share, so the next automatic save is skipped once. inTour keeps the
     * negative-difference dialog from appearing.
     */
    private boolean detailsExpanded, userSubmitted, inTour, shakeResetOn;
    private Spinner transactionSpinner;
    /**
     * transactionType holds the spinner's current text, which is the prompt text when no type is
     * chosen. fromCode and toCode are the pair used for requests, analytics and labels.
     */
    private String transactionType, fromCode, toCode, adUrl;
    private InputMethodManager imm;
    private ScrollView scrollView;
    /**
     * True only while the scroll view rests at its top or bottom; onScrollChanged keeps it
     * current.
     */
    private boolean canVerticalSwipe;

    private CustomTabActivityHelper mCustomTabActivityHelper;
    private CustomTabsIntent.Builder intentBuilder;
    private WebView mtAdWebView;

    private CalculatorCurrencyView fromView;
    private CalculatorCurrencyView toView;
    /**
     * Row that the keypad is editing at the moment; null while the keypad is closed, which
     * calcPressed and onInputFinished rely on.
     */
    private CalculatorCurrencyView currentCurrency;
    private Keypad keypad;

    /**
     * fromValue and toValue carry the entered amounts across onStop and view recreation. The two
     * saved rates hold the currencies' own rates while updateDiff has replaced them with a
     * historic rate, and are null otherwise.
     */
    private BigDecimal fromValue, toValue, midmarketRate, savedFromCurrencyRate, savedToCurrencyRate;

    /**
     * Units of the received currency per unit of the sent currency at the chosen time; null means
     * the live rates are used.
     */
    private BigDecimal historicRate;
    private boolean isDateSet;
    private Calendar now, selectedDate;
    /**
     * Limits the negative-difference dialog to one showing per currency pair; onCurrencyChanged
     * clears it.
     */
    private boolean warningDialogShown;

    /**
     * unixMillisValue is the chosen trade time. closestAvalMillis is the time of the chart point
     * actually used, and is 0 when no point has been looked up.
     */
    private long unixMillisValue = 0, closestAvalMillis = 0;
    private int shakeSensitivity;
    /**
     * Chart series from the last charts reply. It is null until one arrives, and the date picker
     * is not offered before then.
     */
    private ChartsData newData;
    private CurrenciesDataManager currenciesDataManager;
    private UpdateTask updateTask;

    private RefreshButton refreshButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps these fields across configuration changes.
        // onActivityCreated then rebinds the new views and reapplies the kept amounts and details
        // state.
        setRetainInstance(true);
        warningDialogShown = false;
        Bundle args = getArguments();
        if(args != null){
            fromCode = args.getString("from_currency");
            toCode = args.getString("to_currency");
        }
        inTour = false;
        handler = new Handler(this);
        // mActivity is already set here because onAttach runs before onCreate.
        flashAnim = AnimatorInflater.loadAnimator(mActivity, R.animator.flash);

        // Chooses the ad URL by paid status. The same URL is loaded by showAdView and pre-loaded
        // in onCustomTabsConnected.
        adUrl = Settings.isPaidVersion(mActivity) ? Utilities.createAdURL(mActivity,
                "AXRADANP") : Utilities.createAdURL(mActivity, "AXRADAN");

        mCustomTabActivityHelper = new CustomTabActivityHelper();
        // Connection callbacks come back to onCustomTabsConnected and onCustomTabsDisconnected.
        mCustomTabActivityHelper.setConnectionCallback(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        root = inflater.inflate(R.layout.fragment_rate_advisor, container, false);
        return root;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mActivity = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity leaves mActivity null, and isNetworkConnected then
        // reports no network.
        mActivity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scrollView = (ScrollView) root.findViewById(R.id.scroll_view);
        scrollViewContainer = (RelativeLayout) root.findViewById(R.id.sv_container);
        // Every scroll calls onScrollChanged, which decides whether vertical swipes are allowed.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this);
        canVerticalSwipe = true;

        now = Calendar.getInstance();
        // The clone keeps later edits of selectedDate from changing now. Until a date is picked,
        // setUpdatedTime sets it to the last update time.
        selectedDate = (Calendar) now.clone();
        // Paid builds drop the scroll view's padding. onConfigurationChanged adds bottom padding
        // of the ad height only for unpaid builds.
        if (Settings.isPaidVersion(mActivity)) {
            scrollView.setPadding(0, 0, 0, 0);
        }

        fromView = (CalculatorCurrencyView) root.findViewById(R.id.top_row);
        toView = (CalculatorCurrencyView) root.findViewById(R.id.bottom_row);
        keypad = (Keypad) root.findViewById(R.id.keypad_root);
        keypadContainer = root.findViewById(R.id.keypad_container);
        fromView.getAmountLabel().setText(R.string.rate_advisor_amount_sent);
        toView.getAmountLabel().setText(R.string.rate_advisor_amount_received);
        fromIndicator = fromView.findViewById(R.id.currency_indicator);
        toIndicator = toView.findViewById(R.id.currency_indicator);
        detailsView = root.findViewById(R.id.detailsContainer);
        dateButton = (TextView) root.findViewById(R.id.now_button);
        dateField = (TextView) root.findViewById(R.id.update_time_field);
        calendarIcon = (ImageView) root.findViewById(R.id.calendar_icon);
        dropDown = root.findViewById(R.id.arrow_container);
        dropDownArrow = root.findViewById(R.id.dropdown_arrow);
        infoAmount = root.findViewById(R.id.info_symbol_amount);
        infoSend = root.findViewById(R.id.info_symbol_send);
        infoAmountClose = root.findViewById(R.id.info_dialog_close_amount);
        infoSendClose = root.findViewById(R.id.info_dialog_close_send);
        infoSendText = (RelativeLayout) root.findViewById(R.id.info_dialog_background_send);
        infoAmountText = (RelativeLayout) root.findViewById(R.id.info_dialog_background_amount);
        amountSymbol = (TextView) root.findViewById(R.id.diff_amount_symbol);
        transactionSpinner = (Spinner) root.findViewById(R.id.transaction_spinner);
        providerName = (EditText) root.findViewById(R.id.provider_name_field);
        prevButton = (Button) root.findViewById(R.id.prev);
        nextButton = (Button) root.findViewById(R.id.next);
        doneButton = (Button) root.findViewById(R.id.done);
        shareButton = (Button) root.findViewById(R.id.share);
        mtAdWebView = (WebView) root.findViewById(R.id.moneytransfer_ad);

        mtAdWebView.setVerticalScrollBarEnabled(false);
        mtAdWebView.setHorizontalScrollBarEnabled(false);
        // Consuming only move events keeps the ad from scrolling inside its web view, while taps
        // still reach it.
        mtAdWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });
        // Links are diverted to openWebPage, and returning true stops the web view from loading
        // them itself. The two overloads cover the request-based callback and the older
        // string-based one.
        mtAdWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                openWebPage(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openWebPage(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Set the ad's background color once the page is loaded.
                view.loadUrl("javascript:(function() {" +
                        "document.getElementById(\"tfasyncframe_0\").contentWindow.document.body" +
                        ".getElementsByClassName(\"appAd\")[0].style.backgroundColor = \"#DFE3E6\"; " +
                        "document.body.style.backgroundColor = \"#DFE3E6\";})()");
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // On API 20 and lower, resource loads act as a click detector. A load matching the
                // configured string while the hit-test result is a link or an image link opens
                // that URL outside. Any other load, or a load while the fragment is detached,
                // hides the ad view.
                if (Build.VERSION.SDK_INT <= 20) {
                    if (isAdded() && url.contains(getResources().getString(R.string.internal_tribalfusion))) {
                        if (view.getHitTestResult() != null && (view.getHitTestResult().getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE || view.getHitTestResult().getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                            openWebPage(url);
                        }
                    } else {
                        mtAdWebView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // All of these click sources go to onClick, which switches on the view id.
        keypadContainer.setOnClickListener(this);
        dropDown.setOnClickListener(this);
        infoAmount.setOnClickListener(this);
        infoSend.setOnClickListener(this);
        infoAmountClose.setOnClickListener(this);
        infoSendClose.setOnClickListener(this);
        transactionSpinner.setOnItemSelectedListener(this);
        providerName.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        dateField.setOnClickListener(this);
        calendarIcon.setOnClickListener(this);

        fromView.setCurrencyViewListener(this);
        toView.setCurrencyViewListener(this);

        keypad.setKeypadListener(this);

        // Animates showing and hiding the details panel; endTransition rotates the dropdown arrow
        // when a change finishes.
        transition = new LayoutTransition();
        LinearLayout content = (LinearLayout) root.findViewById(R.id.inner_content_container);
        content.setLayoutTransition(transition);

        keypad.setHighlighOffResource(R.color.rateadvisor_amount_backgroud);

        imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        updateTransactionTypes();

        // Reapplies the amounts kept from before onStop; both are null on first creation.
        fromView.setAmount(fromValue);
        toView.setAmount(toValue);

        // Reopens the details panel if it was open before the view was rebuilt.
        expandTransactionDetails();

        DoubleCurrencyDropdown changeCurrencies = (DoubleCurrencyDropdown) root.findViewById(R.id.change_selected_currencies);
        if (changeCurrencies != null) {
            changeCurrencies.setChartCurrenciesListener(this);
            changeCurrencies.setCurrencies(fromCode, toCode);
        }

        currenciesDataManager = CurrenciesDataManager.getInstance(mActivity);
        // Sets up both rows from the current codes, and each call also puts the kept amount back
        // into its row.
        onFromChanged(currenciesDataManager.findCurrencyByCode(fromCode));
        onToChanged(currenciesDataManager.findCurrencyByCode(toCode));

        Bundle args = getArguments();
        if (args != null) {
            // getDouble returns 0.0 for a missing key, so 0 is read as no amount passed.
            Double fromAmount = args.getDouble("amount_from");
            if (fromAmount != 0) { // if not a default value
                fromView.setAmount(new BigDecimal(fromAmount));
                // Hides the placeholder label, since the row now shows a value.
                fromView.getAmountLabel().setVisibility(View.INVISIBLE);
            }
        }

        // The refresh button lives in the activity's layout, not in this fragment's view.
        refreshButton = (RefreshButton) mActivity.findViewById(R.id.refresh_button);
        refreshButton.setRefreshButtonListener(this);
        refreshButton.loadUpdateInterval();

        // The charts reply arrives as message 307 in handleMessage and fills newData.
        createChartRequest();
        trackRateAdvisorPageView();
    }

    @Override
    public void onResume() {
        super.onResume();
        setUpdatedTime();
        // Message 1 re-posts itself from handleMessage every 60,000 ms until onPause removes it.
        handler.sendEmptyMessageDelayed(1, 1000L*60L);

        if (refreshButton != null) {
            refreshButton.resumeCountdown(currenciesDataManager.getLastUpdate());
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
        // The accelerometer is registered only when the shake preference is on. onPause
        // unregisters it either way.
        shakeResetOn = prefs.getBoolean(getString(R.string.pref_shake_key),false);
        if (shakeResetOn) {
            int defaultSensitivity = getResources().getInteger(R.integer.accelerometer_sensitivity_default);
            shakeSensitivity = prefs.getInt(getString(R.string.pref_shake_sensitivity_key),defaultSensitivity);
            SensorManager sm = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
            sm.registerListener(this, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }

        showAdView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the once-a-minute redraw of the update time while the fragment is not visible.
        handler.removeMessages(1);

        if (refreshButton != null) {
            refreshButton.cancelTimers();
        }

        SensorManager sm = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        sm.unregisterListener(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        // Skips the save when share has already saved this entry with userSubmitted set. The flag
        // is then cleared, so later stops save again.
        if(!userSubmitted){
            saveTransaction();
        }
        userSubmitted = false;
        // Keeps the amounts in fields so the retained instance can restore them when the view is
        // rebuilt.
        fromValue = fromView.getAmount();
        toValue = toView.getAmount();
        RateAdvisorTransactionManager transactionManager = RateAdvisorTransactionManager.getInstance(mActivity);
        // Writes the transactions collected so far to storage.
        transactionManager.saveToFile(mActivity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!Settings.isPaidVersion(mActivity)) {
            // Leaves room at the bottom equal to the ad's height.
            int padding_btm = (int) getResources().getDimension(R.dimen.ad_view_height);
            scrollViewContainer.setPadding(0, 0, 0, padding_btm);
        }
    }

    private void showAdView() {
        // Offline, the ad is hidden. Online, JavaScript is enabled before loading, because the
        // injected background script in onPageFinished needs it.
        if(!Utilities.isDefaultNetworkActive(mActivity)){
            mtAdWebView.setVisibility(View.GONE);
        }else {
            mtAdWebView.setVisibility(View.VISIBLE);
            mtAdWebView.getSettings().setJavaScriptEnabled(true);
            mtAdWebView.loadUrl(adUrl);
        }
    }

    public void openWebPage(String url){
        // With no active network, the profile screen opens instead of the link.
        if (!Utilities.isDefaultNetworkActive(mActivity)) {
            Intent intent = new Intent(mActivity, UserProfileActivity.class);
            mActivity.startActivity(intent);
        } else {
            trackMoneyTransferAdClick();
            createChromeCustomTabs();
            // createChromeCustomTabs rebuilds intentBuilder before each open, so every tab gets
            // the current session and share intent.
            CustomTabActivityHelper.openCustomTab(mActivity, intentBuilder.build(), Uri.parse(url), TAB_NAME, new WebviewFallback());
        }
    }

    public CurrencyData getFromCurrency() {
        return fromView.getCurrency();
    }

    public CurrencyData getToCurrency() {
        return toView.getCurrency();
    }

    /**
     * Puts back the kept fromValue, which is null right after a pair change, so the row empties.
     */
    private void onFromChanged(CurrencyData currency) {
        fromCode = currency.getCode();
        fromView.setCurrency(currency);
        fromView.setAmount(fromValue);
    }

    /**
     * The difference is in the received currency, so its symbol image is shown when present;
     * otherwise its text symbol is shown.
     */
    private void onToChanged(CurrencyData currency){
        ImageView amountSymbolImage = (ImageView) root.findViewById(R.id.diff_amount_symbol_graphic);
        toCode = currency.getCode();
        toView.setCurrency(currency);
        toView.setAmount(toValue);
        Bitmap symbolBitmap = currency.getSymbolImage();
        if(symbolBitmap != null){
            amountSymbolImage.setImageBitmap(symbolBitmap);
            amountSymbol.setText("");
        }else{
            amountSymbolImage.setImageBitmap(null);
            amountSymbol.setText(currency.getSymbol());
        }
    }

    @Override
    public void onInvert() {
        CurrencyData fromCurrency = fromView.getCurrency();
        BigDecimal fromAmount = fromView.getAmount();
        fromView.setCurrency(toView.getCurrency());
        fromView.setAmount(toView.getAmount());
        toView.setCurrency(fromCurrency);
        toView.setAmount(fromAmount);
        fromCode = fromView.getCurrency().getCode();
        toCode = toView.getCurrency().getCode();
        if (historicRate != null) {
            historicRate = BigDecimal.ONE.divide(historicRate, 15, RoundingMode.HALF_EVEN);
        }
        BigDecimal savedRate = savedFromCurrencyRate;
        savedFromCurrencyRate = savedToCurrencyRate;
        savedToCurrencyRate = savedRate;
        ImageView amountSymbolImage = (ImageView) root.findViewById(R.id.diff_amount_symbol_graphic);
        Bitmap symbolBitmap = fromCurrency.getSymbolImage();
        if(symbolBitmap != null){
            amountSymbolImage.setImageBitmap(symbolBitmap);
            amountSymbol.setText("");
        }else{
            amountSymbolImage.setImageBitmap(null);
            amountSymbol.setText(fromCurrency.getSymbol());
        }
        // Fetches chart data for the reversed direction.
        createChartRequest();
        trackRateAdvisorPageView();
    }

    @Override
    public void onCurrencyChanged(CurrencyData fromCurrency, CurrencyData toCurrency) {
        // Records the entry for the old pair before its state is reset.
        if(!userSubmitted) {
            saveTransaction();
        }
        userSubmitted = false;
        fromValue = null;
        toValue = null;
        warningDialogShown = false;
        // The rows still hold the old currencies here, so their original rates are put back before
        // the historic-rate state is dropped.
        if (savedFromCurrencyRate != null && savedToCurrencyRate != null) {
            fromView.getCurrency().setRate(savedFromCurrencyRate);
            toView.getCurrency().setRate(savedToCurrencyRate);
        }
        savedFromCurrencyRate = null;
        savedToCurrencyRate = null;
        historicRate = null;
        isDateSet = false;
        closestAvalMillis = 0;
        onFromChanged(fromCurrency);
        onToChanged(toCurrency);
        createChartRequest();
        trackRateAdvisorPageView();
    }

    @Override
    public void setNewBase(CurrencyView currency) {
        // Do nothing.
    }

    @Override
    public void ratePressed() {
        // Do nothing.
    }

    @Override
    public void calcPressed(View currency) {
        if (currency instanceof CalculatorCurrencyView) {
            CalculatorCurrencyView calcCurrency = (CalculatorCurrencyView) currency;
            // Acts only when switching to a different row; tapping the row already being edited
            // does nothing.
            if (currentCurrency != calcCurrency) {
                if (currentCurrency != null) {
                    // Commits the keypad's pending value into the row being left, before the
                    // keypad is pointed at the new row.
                    keypad.restoreLabelLayout();
                    currentCurrency.setAmount(keypad.getBigDecimalAmount());
                    updateDiff();
                }
                currentCurrency = calcCurrency;

                keypad.setAmountView(calcCurrency.getRateTextView(), calcCurrency.getRateBackground());
                keypad.setEmptyLabel(calcCurrency.getAmountLabel());
                keypad.showAmount(currentCurrency.getAmount());
                // From the sent row only next is possible, and from the received row only prev.
                if (currentCurrency == fromView) {
                    prevButton.setEnabled(false);
                    nextButton.setEnabled(true);
                } else {
                    prevButton.setEnabled(true);
                    nextButton.setEnabled(false);
                }

                // Opening from closed clears the indicator flash and slides the keypad up.
                if (keypadContainer.getVisibility() != View.VISIBLE) {
                    fromIndicator.setAlpha(0);
                    toIndicator.setAlpha(0);
                    flashAnim.cancel();
                    slideUpOpen(keypadContainer);
                }
            }
        }
    }

    @Override
    public void onKeypadOpen() {
        // Do nothing.
    }

    @Override
    public void onInputFinished() {
        // currentCurrency is null when the keypad was not targeting a row, so there is nothing to
        // commit.
        if (currentCurrency != null) {
            currentCurrency.setAmount(keypad.getBigDecimalAmount());
        }
        fromIndicator.setAlpha(0);
        toIndicator.setAlpha(0);
        flashAnim.cancel();
        // Flashes the indicator of the row still left empty, to prompt for it. Nothing flashes
        // when both rows, or neither, are filled.
        if (toView.getAmount() != null && fromView.getAmount() == null) {
            flashInputHighlight(fromIndicator);
        } else if (fromView.getAmount() != null && toView.getAmount() == null){
            flashInputHighlight(toIndicator);
        }
        slideDownClose(keypadContainer);
        // Marks the keypad as closed, so the next calcPressed treats any row as a switch.
        currentCurrency = null;

        updateDiff();
    }

    //Display keypad.
    public void slideUpOpen(View view){
        // Starts one full height below and slides to 0. The view is made visible before the
        // animation starts, so the first frame already shows it.
        int height = view.getHeight();
        Animator slideUp = ObjectAnimator.ofFloat(view,
                View.TRANSLATION_Y, height, 0);
        view.setVisibility(View.VISIBLE);
        slideUp.start();
    }

    private void trackRateAdvisorPageView() {
        // For the pair USD and EUR this yields " /RateAdvisor/USD-EUR", leading space included.
        String screenName = String.format(" /RateAdvisor/%s-%s", fromCode, toCode);
        AnalyticsManager.trackPageView(mActivity.getApplicationContext(), screenName);
    }

    private void trackMoneyTransferAdClick() {
        String category = "Rate Advisor";
        String action = "Link";
        String label = "XEMT";
        AnalyticsManager.trackEvent(mActivity.getApplicationContext(), category, action, label, 0);
    }

    //Hide keypad.
    public void slideDownClose(final View view){
        // Slides down by the view's own height, then sets it INVISIBLE when the animation ends.
        int height = view.getHeight();
        Animator slideDown = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, height);
        slideDown.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {}
            @Override public void onAnimationEnd(Animator animation) { view.setVisibility(View.INVISIBLE); }
            @Override public void onAnimationCancel(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}
        });
        slideDown.start();
    }

    private void updateTransactionTypes() {
        // getCount reports one item fewer than stored, so the spinner's list never shows the last
        // item, the prompt, yet it can still be selected by index.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity, R.layout.transaction_spinner_item) {
            @Override
            public int getCount() {
                return super.getCount()-1;
            }
        };

        for (int stringRes : TRANSACTION_TYPES) {
            adapter.add(getString(stringRes));
        }

        adapter.add(getString(R.string.transaction_type_prompt));

        transactionSpinner.setAdapter(adapter);

        // After seven types and the prompt are added, getCount returns 8 − 1 = 7, which is the
        // prompt's index, so the spinner starts on the prompt.
        transactionSpinner.setSelection(adapter.getCount());
    }

    public void resetDetailsForTour() {
        // With inTour set, updateDiff does not raise the negative-difference dialog while the tour
        // runs.
        inTour = true;
        if (keypadContainer.getVisibility() == View.VISIBLE) {
            keypad.resetAmount();
            slideDownClose(keypadContainer);
        }
        resetSpinner();
        updateDiff();
    }

    private String getDateString(Calendar calendarInstance){
        return DateFormat.format("MMM d, yyyy, h:mm aa", calendarInstance).toString();
    }

    private Calendar getMinimumDate(){
        // One year before now; onClick refreshes now just before the picker uses this.
        Calendar minDate = (Calendar) now.clone();;
        minDate.add(Calendar.YEAR, -1);
        return minDate;
    }

    /**
     * Recomputes the difference panels from both rows' amounts. With either amount missing, it
     * clears the texts and the provider name and hides the extra content.
     */
    private void updateDiff() {
        TextView percentDiff = (TextView) root.findViewById(R.id.percent_diff);
        TextView amountDiff = (TextView) root.findViewById(R.id.diff_amount);

        if (fromView.getAmount() != null && toView.getAmount() != null) {
            CurrencyData fromCurrency = fromView.getCurrency();
            CurrencyData toCurrency = toView.getCurrency();

            // Only alter original rates if we need to.
            if(historicRate != null){
                // The originals are stashed only once, so later calls with a historic rate don't
                // overwrite them with the historic values already applied.
                if (savedFromCurrencyRate == null || savedToCurrencyRate == null) {
                    savedFromCurrencyRate = fromCurrency.getRate();
                    savedToCurrencyRate = toCurrency.getRate();
                }

                // With the sent rate 1 and the received rate historicRate, the division below
                // makes historicRate the mid-market rate.
                toCurrency.setRate(historicRate);
                fromCurrency.setRate(BigDecimal.ONE);
            } else { // Revert to original rates.
                // Restores the stashed rates only if a historic rate had replaced them, then
                // forgets them.
                if (savedFromCurrencyRate != null && savedToCurrencyRate != null) {
                    fromCurrency.setRate(savedFromCurrencyRate);
                    toCurrency.setRate(savedToCurrencyRate);
                    savedFromCurrencyRate = null;
                    savedToCurrencyRate = null;
                }
            }

            // Without a rate for both currencies no difference can be computed, so the extras are
            // hidden.
            if (!fromCurrency.hasRate() || !toCurrency.hasRate()) {
                setExtraContentVisibility(false);
            } else {
                setExtraContentVisibility(true);
                Context context = mActivity;
                CurrencyFormat format = new CurrencyFormat(context, false);
                int numOfDecimals = CurrencyFormat.getNumberOfDecimalsDisplayed(context);

                // Example: rates 1 and 0.9, 100 sent and 88 received. That gives a mid rate of
                // 0.9, a mid-market amount of 90 and a difference of 2 at the decimals setting.
                // The percentage is 2 / 90 moved two places, 2.2222…, which is passed to
                // formatNumber with 1.
                midmarketRate = toCurrency.getRate().divide(fromCurrency.getRate(), 15,
                        BigDecimal.ROUND_HALF_EVEN);
                BigDecimal midmarketAmount = midmarketRate.multiply(fromView.getAmount());
                BigDecimal diffAmount = (midmarketAmount.subtract(toView.getAmount()))
                        .setScale(numOfDecimals, RoundingMode.HALF_EVEN);
                BigDecimal diffPercent = BigDecimal.ZERO;

                if (!isFromZero()) {
                    // The quotient keeps 15 decimal places, so the percentage is not limited by
                    // the decimals setting. The zero check above prevents a division by zero
                    // when the sent amount is 0.
                    diffPercent = diffAmount.divide(midmarketAmount, 15, RoundingMode.HALF_EVEN)
                            .movePointRight(2);
                }

                // A negative percentage means more was received than at mid-market, such as 92
                // against 90. The dialog then shows once per pair and never during the tour.
                if (diffPercent.signum() < 0 && !inTour && !warningDialogShown) {
                    RateAdvisorNegativeDialog dialog = new RateAdvisorNegativeDialog();
                    dialog.setTargetFragment(this, 1);
                    dialog.show(getFragmentManager(), "dialog");
                    inTour = false;
                    warningDialogShown = true;
                }

                percentDiff.setText(format.formatNumber(context, diffPercent, 1));
                // Formatted amounts longer than 11 characters switch to the smaller text size.
                if (format.formatNumber(diffAmount).length() > 11) {
                    amountDiff.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                            getDimension(R.dimen.rate_advisor_diff_text_small));
                }
                else {
                    amountDiff.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                            getDimension(R.dimen.rate_advisor_diff_text));
                }
                amountDiff.setText(format.formatNumber(diffAmount));

                TextView midRateView = (TextView) root.findViewById(R.id.midmarket_rate_view);
                TextView transactionRateView = (TextView) root.findViewById(R.id.transaction_rate_view);
                TextView midAmountView = (TextView) root.findViewById(R.id.midmarket_amount_view);
                TextView transactionAmountView = (TextView) root.findViewById(R.id.transaction_amount_view);
                TextView diffView = (TextView) root.findViewById(R.id.diffView);

                String formattedMidmarket = format.formatNumber(midmarketRate);
                // With nothing sent, the transaction rate shows as 0 instead of dividing by zero.
                // Otherwise, 88 received for 100 sent gives 0.88.
                String formattedTransaction = isFromZero() ?
                        format.formatNumber(BigDecimal.ZERO) :
                        format.formatNumber(toView.getAmount().divide(fromView.getAmount(),
                                numOfDecimals, RoundingMode.HALF_EVEN));

                midRateView.setText(formatRateString(R.string.rate_advisor_midmarket_rate, formattedMidmarket));
                transactionRateView.setText(formatRateString(R.string.rate_advisor_your_rate, formattedTransaction));

                // Each amount line ends with the received currency's code.
                midAmountView.setText(format.formatNumber(context, midmarketAmount, 2) + " " + toCode);
                transactionAmountView.setText(format.formatNumber(context, toView.getAmount(), 2) + " " + toCode);
                diffView.setText(format.formatNumber(context, diffAmount, 2) + " " + toCode);
            }
        } else {
            percentDiff.setText("");
            amountDiff.setText("");
            providerName.setText("");
            setExtraContentVisibility(false);
        }
    }

    /**
     * True when any active network info exists; false when there is no activity.
     */
    private boolean isNetworkConnected() {
        NetworkInfo ni = null;
        if (mActivity != null) {
            ConnectivityManager cm = (ConnectivityManager) mActivity.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            ni = cm.getActiveNetworkInfo();
        }
        return ni != null;
    }

    private void setUpdatedTime() {
        TextView updated = (TextView) root.findViewById(R.id.update_time_label);
        long lastUpdate = currenciesDataManager.getLastUpdate();

        // Until the user picks a date, selectedDate follows the last rate update, so saved
        // transactions carry that time.
        if (!isDateSet) {
            selectedDate.setTimeInMillis(lastUpdate);
            dateButton.setText(getDateString(selectedDate));
            dateButton.setTextColor(ContextCompat.getColor(mActivity, R.color.blue));
        }
        // Gray marks date picking as unavailable, which happens when offline or when no chart data
        // has arrived.
        if (!isNetworkConnected() || newData == null) {
            dateButton.setTextColor(ContextCompat.getColor(mActivity, R.color.gray));
        }

        Context context = mActivity;
        // A lastUpdate of 0 or less means rates were never loaded.
        if (lastUpdate <= 0) {
            updated.setText(getString(R.string.update_time_text));
        } else if (context != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Uses the normal color when no chart point was looked up, or the point matches the
            // last update or the chosen time exactly. Otherwise it shows, in red, the time of the
            // point actually used, for a chosen 14:10 answered by a 14:00 point.
            if (closestAvalMillis == 0 || closestAvalMillis == lastUpdate || closestAvalMillis == unixMillisValue) {
                updated.setTextColor(ContextCompat.getColor(mActivity, R.color.default_text_color));
                builder.append("(");
                builder.append(getDateString(selectedDate));
                builder.append(")");
            } else {
                updated.setTextColor(Color.RED);
                Calendar closestAval = Calendar.getInstance();
                closestAval.setTimeInMillis(closestAvalMillis);
                builder.append("(");
                builder.append(getDateString(closestAval));
                builder.append(") ");
                builder.append(getString(R.string.rate_advisor_closest_available));
            }
            updated.setText(builder);
        }
    }

    private void setExtraContentVisibility(boolean visible) {
        RelativeLayout dropdownLayout = (RelativeLayout) root.findViewById(R.id.drop_down_layout);

        if (visible) {
            dropdownLayout.setVisibility(View.VISIBLE);
            // Flashes the arrow each time the extras appear, to draw attention to it.
            Animator flashArrow = AnimatorInflater.loadAnimator(mActivity, R.animator.flash);
            flashArrow.setTarget(dropDownArrow);
            flashArrow.start();
        } else {
            // Hiding the extras also collapses the details panel.
            dropdownLayout.setVisibility(View.GONE);
            detailsView.setVisibility(View.GONE);
        }
        root.findViewById(R.id.bottom_labels).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Counts days back from today by day of year. Within one year it subtracts. Across years it
     * adds the days left in the picked year: today day 5 and picked day 364 of 365 gives 5 + (365
     * − 364) = 6. onDateSet only tests for 0.
     */
    private int daysBetween(Calendar today, Calendar picked) {
        if (today.get(Calendar.YEAR) == picked.get(Calendar.YEAR)) {
            return today.get(Calendar.DAY_OF_YEAR) - picked.get(Calendar.DAY_OF_YEAR);
        } else {
            return today.get(Calendar.DAY_OF_YEAR) + (picked.getActualMaximum(Calendar.DAY_OF_YEAR) -
                    picked.get(Calendar.DAY_OF_YEAR));
        }
    }


    //    Callback for the DatePickerDialog pop up.
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // client holds the last rate update time, which bounds the times selectable today.
        Calendar client = Calendar.getInstance();
        client.setTimeInMillis(currenciesDataManager.getLastUpdate());
        // Midnight of the picked day, so onTimeSet can add hours and minutes to it.
        selectedDate = (Calendar) now.clone();
        selectedDate.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        selectedDate.set(Calendar.MILLISECOND, 0);
        int dateDiff = daysBetween(now, selectedDate);

        // For today the picker opens at the last update's time; for other days it opens at 20:00.
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog timePicker  =
                com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(this,
                dateDiff == 0 ? client.get(Calendar.HOUR_OF_DAY) : 20,
                dateDiff == 0 ? client.get(Calendar.MINUTE) : 0,
                        0, false);

        // For today, the selectable times are the quarter-hours from 0:00 through the last
        // update's hour plus the exact update time, and the max time caps them. An update at 14:37
        // offers 0:00 to 14:45 plus 14:37, and the max excludes 14:45.
        if (dateDiff == 0) {
            List<Timepoint> timepoints = new ArrayList<>();
            for (int hour = 0; hour <= client.get(Calendar.HOUR_OF_DAY); ++hour) {
                for  (int minutes = 0; minutes < 60; minutes += 15) {
                    Timepoint tp = new Timepoint(hour, minutes, 0);
                    timepoints.add(tp);
                }
            }
            timepoints.add(new Timepoint(client.get(Calendar.HOUR_OF_DAY),
                    client.get(Calendar.MINUTE), 0));
            Timepoint[] timepointsArray = new Timepoint[timepoints.size()];
            timePicker.setSelectableTimes(timepoints.toArray(timepointsArray));
            timePicker.setMaxTime(client.get(Calendar.HOUR_OF_DAY), client.get(Calendar.MINUTE), 0);
        }
        else {
            // Past days allow any quarter-hour.
            timePicker.setTimeInterval(1,15);
        }
        timePicker.show(getFragmentManager(), "timePickerDialog");
    }

    /**
     * Adding the picked hours and minutes to the midnight set by onDateSet gives the clock time,
     * so 20 and 15 yield 20:15 on that day.
     */
    @Override
    public void onTimeSet(com.wdullaer.materialdatetimepicker.time.TimePickerDialog view, int hourOfDay, int minute, int second) {
//        Callback for the TimePickerDialog pop up.
        selectedDate.add(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedDate.add(Calendar.MINUTE, minute);
        updateFieldAndUnixTime();
    }

    private void updateFieldAndUnixTime() {
        // isDateSet stops setUpdatedTime from replacing selectedDate with the last update time.
        isDateSet = true;
        dateButton.setText(getDateString(selectedDate));
        unixMillisValue = selectedDate.getTimeInMillis();
        // Looks up the chart value nearest the chosen time; new BigDecimal(double) keeps the
        // double's exact binary value.
        historicRate = new BigDecimal(getPastRate(unixMillisValue));

        setUpdatedTime();
        // Opens the keypad on the sent row, so the user can enter amounts against the historic
        // rate.
        calcPressed(fromView);
    }

    private void createChartRequest() {
        // Replaces the updateTask field on each call; onClick checks its status so a second chart
        // request is not started while one runs.
        updateTask = new UpdateTask(mActivity, handler);
        CurrencyMessage.TmiRequest.Builder base = TmiRequestBuilder.getDefaultRequest(mActivity).toBuilder();
        TmiRequestBuilder.addChartsRequest(base, fromCode, toCode, true);
        updateTask.execute(base);
    }

    private void flashInputHighlight(View flashView) {
        flashAnim.setTarget(flashView);
        flashAnim.start();
    }

    private SpannableString formatRateString(int resId, String rate) {
        // Fills the resource with 1, the sent code, the rate and the received code, then bolds
        // from just after the first '='. Without an '=', indexOf gives −1, so the span starts at 0
        // and the whole string is bold.
        String rateString = String.format(getString(resId), 1, fromCode, rate, toCode);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        builder.append(rateString);
        builder.setSpan(boldSpan, rateString.indexOf("=") + 1, rateString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableString(builder);
    }

    private static final String TAB_NAME = "xe_trade";

    private void saveTransaction() {
        // Saves only complete entries: both amounts present, a nonzero amount sent, and a rate for
        // both currencies.
        if (fromView.getAmount() != null && toView.getAmount() != null && !isFromZero() &&
                fromView.getCurrency().hasRate() && toView.getCurrency().hasRate()) {
            RateAdvisorTransaction transaction = new RateAdvisorTransaction();

            transaction.setCodeFrom(fromCode);
            transaction.setCodeTo(toCode);
            transaction.setAmountFrom(fromView.getAmount().doubleValue());
            transaction.setAmountTo(toView.getAmount().doubleValue());
            transaction.setCambioName(providerName.getText().toString());
            transaction.setTransactionType(transactionType);
            transaction.setAppRate(midmarketRate.doubleValue());
            transaction.setAppRateTime(currenciesDataManager.getLastUpdate());
            // The trade time is selectedDate, either the picked time or the last update time.
            transaction.setTradeTime(selectedDate.getTimeInMillis());
            transaction.setUserSubmitted(userSubmitted);

            RateAdvisorTransactionManager transactionManager = RateAdvisorTransactionManager.getInstance(mActivity);
            transactionManager.addTransaction(transaction);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.prev:
            case R.id.next:
                // Acts only while the keypad is open, which is when currentCurrency is set.
                if (keypadContainer.getVisibility() == View.VISIBLE) {
                    keypad.restoreLabelLayout();
                    currentCurrency.setAmount(keypad.getBigDecimalAmount());
                    // Moves the keypad to the other row; calcPressed commits the amount again and
                    // loads the new row's amount.
                    calcPressed(currentCurrency == fromView ? toView : fromView);
                    updateDiff();
                }
                break;
            case R.id.done:
                if (keypadContainer.getVisibility() == View.VISIBLE) {
                    keypad.restoreLabelLayout();
                    currentCurrency.setAmount(keypad.getBigDecimalAmount());
                    slideDownClose(keypadContainer);
                    // Ends keypad input after the committed amount is stored in the row.
                    keypad.finishInput();
                }
                break;
            case R.id.update_time_field:
            case R.id.calendar_icon:
                if (isNetworkConnected()) {
                    if(newData == null){
                        // Avoids starting a second chart request while one is running. The toast
                        // still tells the user the data is loading.
                        if (updateTask.getStatus() != AsyncTask.Status.RUNNING) {
                            createChartRequest();
                        }
                        Toast.makeText(mActivity, R.string.graph_loading, Toast.LENGTH_LONG).show();
                    } else {
                        DatePickerDialog datePicker =
                                DatePickerDialog.newInstance(this, selectedDate.get(Calendar.YEAR),
                                        selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
                        // Refreshes now, so the picker's maximum is the current moment and its
                        // minimum is one year earlier.
                        now = Calendar.getInstance();
                        datePicker.setMaxDate(now);
                        datePicker.setMinDate(getMinimumDate());
                        datePicker.show(getFragmentManager(), "datePickerDialog");
                    }
                } else {
                    // A last update of 0 means no rates were ever loaded, which gets its own
                    // message.
                    if(currenciesDataManager.getLastUpdate() == 0) {
                        Toast.makeText(mActivity, R.string.amount_no_internet, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mActivity, R.string.no_internet, Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.arrow_container:
                // The listener is added on each toggle and removed in endTransition, so the arrow
                // rotates once per toggle.
                transition.addTransitionListener(this);
                if (detailsView.getVisibility() != View.VISIBLE) {
                    detailsView.setVisibility(View.VISIBLE);
                    detailsExpanded = true;
                } else {
                    detailsView.setVisibility(View.GONE);
                    detailsExpanded = false;
                }
                break;
            case R.id.share:
                // Set before saving, so the transaction records a user submission and the next
                // onStop or pair change skips its automatic save.
                userSubmitted = true;
                saveTransaction();
                imm.hideSoftInputFromWindow(providerName.getWindowToken(), 0);
                providerName.setText("");
                resetSpinner();
                ShareTransactionDialog shareDialog = new ShareTransactionDialog(mActivity);
                shareDialog.show();
                break;
            case R.id.info_symbol_amount:
                infoAmountText.setVisibility(View.VISIBLE);
                infoSendText.setVisibility(View.INVISIBLE);
                break;
            case R.id.info_dialog_close_amount:
                infoAmountText.setVisibility(View.INVISIBLE);
                break;
            case R.id.info_symbol_send:
                infoSendText.setVisibility(View.VISIBLE);
                infoAmountText.setVisibility(View.INVISIBLE);
                break;
            case R.id.info_dialog_close_send:
                infoSendText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void createChromeCustomTabs() {
        // Uses the helper's session so the tab can use the warmed connection.
        intentBuilder = new CustomTabsIntent.Builder(mCustomTabActivityHelper.getSession());
        intentBuilder.setToolbarColor(ContextCompat.getColor(mActivity, R.color.dark_bg));

        String shareLabel = getString(R.string.main_share);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_white_24dp);
        Intent shareIntent = SocialShare.makeMoneyTransferSocialShareIntent(mActivity);
        PendingIntent pendingIntent = PendingIntent.getActivity(mActivity.getApplicationContext(), 0, shareIntent, 0);
        // The same share PendingIntent serves as both the toolbar action and a menu item.
        intentBuilder.setActionButton(icon, shareLabel, pendingIntent);
        intentBuilder.setShowTitle(true);
        intentBuilder.addMenuItem(getString(R.string.main_share), pendingIntent);
        intentBuilder.setStartAnimations(mActivity, R.anim.enter_right, R.anim.leave_left);
        intentBuilder.setExitAnimations(mActivity, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onCustomTabsConnected() {
        // Pre-loads the ad URL as soon as the custom-tab service connects.
        mCustomTabActivityHelper.mayLaunchUrl(Uri.parse(adUrl), null, null);
    }

    @Override
    public void onCustomTabsDisconnected() { /*Do nothing.*/ }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The prompt can be selected too, so transactionType then holds the prompt text.
        transactionType = (String) parent.getItemAtPosition(position);
        TextView selectedTransaction = (TextView) parent.getChildAt(0);
        // Child 0 is the spinner's displayed selection. Only real types get the default text
        // color.
        if (selectedTransaction != null && !selectedTransaction.getText().toString().equals(getString(R.string.transaction_type_prompt))){
            selectedTransaction.setTextColor(ContextCompat.getColor(mActivity, R.color.default_text_color));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing.
    }

    @Override
    public void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup,
                                View view, int transitionType) {
        // Do nothing.
    }

    @Override
    public void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup,
                              View view, int transitionType) {
        // CHANGE_APPEARING ends after the panel shows and turns the arrow to 180°;
        // CHANGE_DISAPPEARING turns it back to 0. Removing the listener means only the first
        // matching end per toggle rotates the arrow.
        switch (transitionType) {
            case LayoutTransition.CHANGE_APPEARING:
                Animator rotate = ObjectAnimator.ofFloat(dropDownArrow, View.ROTATION, 180);
                rotate.start();
                transition.removeTransitionListener(this);
                break;
            case LayoutTransition.CHANGE_DISAPPEARING:
                rotate = ObjectAnimator.ofFloat(dropDownArrow, View.ROTATION, 0);
                rotate.start();
                transition.removeTransitionListener(this);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean consumed = true;
        switch (message.what) {
            // Minute timer: redraws the update time and schedules the next tick.
            case 1:
                setUpdatedTime();
                handler.sendEmptyMessageDelayed(1, 1000L*60L);
                break;

            case 307:
                // Live Rates and Charts Request.
                CurrencyMessage.TmiResponse response = null;
                // An obj that is not a TmiResponse leaves response null.
                if (message.obj instanceof CurrencyMessage.TmiResponse)
                    response = (CurrencyMessage.TmiResponse) message.obj;

                TmiResponseParser parser = new TmiResponseParser(mActivity, response);

                // A reply carrying chart values is stored as newData. Any other reply is treated
                // as a rates refresh.
                if (parser.getChartsData().getValues() != null) {
                    newData = parser.getChartsData();
                } else {
                    parseRatesResponse(response);
                }

                // The reply can arrive after the fragment is detached, so the UI is touched only
                // while it is attached.
                if (isAdded() && mActivity != null) {
                    setUpdatedTime();
                    updateDiff();
                }
                break;
            default:
                consumed = false;
                break;
        }

        return consumed;
    }

    /**
     * Returns the chart value for a time and records the point used in closestAvalMillis. It
     * returns 1.0 when no point is earlier than the time, leaving closestAvalMillis unchanged.
     * Callers need newData to be non-null.
     */
    private double getPastRate(long timeInMillis) {
        int i = newData.getTimes().length - 1;

        // Check for exact match.
        for (; i >= 0; --i) {
            // Scanning from the last point back, it takes the first point equal to the time, or
            // exactly one hour before it.
            if(timeInMillis == newData.getTimeAt(i)){
                closestAvalMillis = newData.getTimeAt(i);
                return newData.getValueAt(i);
            }
            if(timeInMillis - TimeUnit.HOURS.toMillis(1) == newData.getTimeAt(i)){
                closestAvalMillis = newData.getTimeAt(i);
                return newData.getValueAt(i);
            }
        }

        // No exact match found, get close one.
        i = newData.getTimes().length - 1;
        for (; i >= 0; --i) {
            // Takes the first point, scanning from the end, that is earlier than the time, and
            // compares it with the point after it. For times 1000, 2000, 3000 and a target of
            // 2600, it stops at 2000; 3000 is 400 away against 600, so index 2 is used.
            if(timeInMillis > newData.getTimeAt(i)){
                if(i+1 <= newData.getTimes().length - 1) {
                    // Compare which one of current & next are closer to chosen time.
                    if (Math.abs(newData.getTimeAt(i + 1) - timeInMillis) < Math.abs(newData.getTimeAt(i) - timeInMillis)) {
                        closestAvalMillis = newData.getTimeAt(i + 1);
                        return newData.getValueAt(i + 1);
                    }
                    else {
                        closestAvalMillis = newData.getTimeAt(i);
                        return newData.getValueAt(i);
                    }
                }
                // The earlier point is the last in the series, so it is used without comparison.
                closestAvalMillis = newData.getTimeAt(i);
                return newData.getValueAt(i);
            }
        }
        // No data point earlier than the chosen time.
        return 1.0;
    }

    @Override
    public void onAutoRefresh() {
        // The automatic and manual refresh take the same path.
        updateRates();
    }

    @Override
    public void onManualRefresh() {
        updateRates();
    }

    private void updateRates() {
        refreshButton.showRefreshing();
        // A new Handler with this callback, so the rates reply still reaches handleMessage.
        Handler handler = new Handler(this);
        UpdateTask updateTask = new UpdateTask(mActivity, handler);
        updateTask.execute(CurrencyMessage.TmiRequest.newBuilder());
    }

    private void parseRatesResponse(CurrencyMessage.TmiResponse response) {
        ArrayList<CurrencyData> updatedCurrencies = null;

        if (response != null) {
            TmiResponseParser parser = new TmiResponseParser(mActivity, response);
            updatedCurrencies = parser.getActiveList();
        }

        // No currencies in the reply: the button goes idle and the next automatic refresh is
        // scheduled.
        if (updatedCurrencies == null || updatedCurrencies.size() <= 0){
            if (refreshButton != null) {
                refreshButton.showIdle();
                refreshButton.scheduleWithInterval();
            }
        } else {
            currenciesDataManager.updateActiveList(updatedCurrencies);
            // The last update becomes now, so the countdown and the time label start from this
            // refresh.
            currenciesDataManager.setLastUpdate(System.currentTimeMillis());

            if (isAdded()) {
                updateDiff();
                setUpdatedTime();
            }

            if (refreshButton != null) {
                refreshButton.startCountdown();
                refreshButton.scheduleWithInterval();
            }
        }
    }

    public void shareRateAdvisor() {
        Intent shareIntent = SocialShare.makeRateAdvisorSocialShareIntent(mActivity, fromCode, toCode);
        String shareActionTitle = String.format(getString(R.string.share_action_title), getString(R.string.app_name));
        startActivityForResult(Intent.createChooser(shareIntent, shareActionTitle),
                406);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Shake detection runs only when the preference is on and the fragment is attached.
        if (shakeResetOn) {
            if (Utilities.detectShake(sensorEvent, shakeSensitivity) && isAdded()) {
                imm.hideSoftInputFromWindow(providerName.getWindowToken(), 0);
                isDateSet = false;
                closestAvalMillis = 0;
                setUpdatedTime();
                historicRate = null;
                // This call runs while the amounts are still set, and that is what restores the
                // saved rates, because updateDiff touches rates only when both amounts are
                // present. The second call, after the rows are cleared, empties the labels.
                updateDiff();
                fromView.setAmount(null);
                toView.setAmount(null);
                updateDiff();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        // Do nothing.
    }

    /**
     * Swaps the amounts between the rows while keeping the currencies, then recomputes, so the
     * difference changes sign.
     */
    public void correctCurrencies() {
        BigDecimal fromAmount = fromView.getAmount();
        fromView.setAmount(toView.getAmount());
        toView.setAmount(fromAmount);
        updateDiff();
    }

    private void resetSpinner() {
        Spinner transactionSpinner = (Spinner) root.findViewById(R.id.transaction_spinner);
        // Index 7 is the prompt entry, which clears the chosen type.
        transactionSpinner.setSelection(TRANSACTION_TYPES.length);
    }

    private void expandTransactionDetails() {
        // performClick goes through onClick, so the panel opens with its transition and arrow
        // rotation.
        if (detailsExpanded) {
            dropDown.performClick();
        }
    }

    private boolean isFromZero() {
        // Assumes the sent amount is not null; every caller checks that first.
        return fromView.getAmount().compareTo(BigDecimal.ZERO) == 0;
    }

    public View getKeypadContainer() {
        return keypadContainer;
    }

    public Keypad getKeypad() {
        return keypad;
    }

    public CalculatorCurrencyView getFromView() {
        return fromView;
    }

    public CalculatorCurrencyView getToView() {
        return toView;
    }

    public boolean canVerticalSwipe() {
        return canVerticalSwipe;
    }

    @Override
    public void onScrollChanged() {
        // Vertical swipes are blocked while scrolling, except at either end.
        canVerticalSwipe = false;

        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        // A child bottom of 2000 with a height of 800 at scrollY 1200 gives 0, which counts as the
        // bottom.
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                .getScrollY()));

        if(scrollView.getScrollY() == 0){ // Top of ScrollView.
            canVerticalSwipe = true;
        } else if (diff <= 0) { // Bottom of ScrollView.
            canVerticalSwipe = true;
        }
    }
}
