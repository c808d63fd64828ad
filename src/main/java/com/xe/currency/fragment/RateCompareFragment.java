/*
 * Compares the rate a user actually got in a currency exchange with the historic mid-market rate
 * at a chosen date and time, and shows the cost of the difference. The user picks the from and to
 * currencies, which are saved in shared preferences, and enters both amounts through a child
 * calculator fragment. The transaction moment is set through a date picker followed by a time
 * picker. Currency changes, date changes, swaps, retries and resumes all call fetchRate, which
 * asks the activity-scoped view model for a historic or cached rate; the observed response then
 * redraws the mid-market rate and the cost. Injection in onAttach must happen before onViewCreated
 * initialises the calendar, the observers and the views.
 */
package com.xe.currency.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import javax.inject.Inject;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.android.commons.tmi.response.HistoricRateResponse;
import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.activity.SelectCurrencyActivity;
import com.xe.currency.listeners.AmountListener;
import com.xe.currency.interfaces.BackPressListener;
import com.xe.currency.interfaces.CalculatorHost;
import com.xe.currency.interfaces.CalculatorLauncher;
import com.xe.currency.interfaces.CalculatorListener;
import com.xe.currency.rates.RateRequestFactory;
import com.xe.currency.viewmodels.RateCompareViewModel;
import com.xe.currency.viewmodels.factory.ViewModelFactory;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.HistoricRatesProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.utils.ActivityTransitionUtils;
import com.xe.currency.utils.CalendarUtils;
import com.xe.currency.utils.list.CurrencyListUtils;
import com.xe.currency.utils.EmailUtils;
import com.xe.currency.utils.SnackbarUtils;
import com.xe.currency.utils.ui.BaseCurrencyFragment;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.CurrencyFormatUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Fragment for the Rate Compare calculator functionality.
 */
public class RateCompareFragment extends BaseCurrencyFragment
        implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, BackPressListener {

    /**
     * Tag under which the calculator child fragment is added, and by which isCalculatorShown and
     * dismissCalculator find it again.
     */
    private static final String CALCULATOR_FRAGMENT_TAG = "calculator_fragment_tag";

    /**
     * The injected fields are filled by the application component in onAttach, so nothing here can
     * be used before attach; onFragmentResumed checks analyticsProvider for null because of this.
     */
    @Inject
    MetadataProvider metadataProvider;
    @Inject
    SettingsProvider settingsProvider;
    @Inject
    CurrencyListProvider currencyListProvider;
    @Inject
    HistoricRatesProvider historicRatesProvider;
    @Inject
    ViewModelFactory viewModelFactory;
    @Inject
    SharedPreferences sharedPreferences;
    /**
     * Builds the cached or historic requests handed to the view model, and keeps each successful
     * response through storeResponse.
     */
    @Inject
    RateRequestFactory rateRequestFactory;
    @Inject
    AnalyticsProvider analyticsProvider;

    /**
     * Filled with three arguments in this order: from code, formatted rate, to code. Both the
     * mid-market text and the user's rate text use it.
     */
    @BindString(R.string.rate_format)
    String rateFormatString;
    /**
     * Filled with the formatted percentage cost, the formatted absolute cost and a " " plus
     * to-code suffix, in that order.
     */
    @BindString(R.string.cost_format)
    String costFormatString;

    /**
     * Both amount fields get input type 0 in initViews, so taps open the calculator instead of
     * typing into the field directly.
     */
    @BindView(R.id.from_amount)
    EditText fromAmountText;
    @BindView(R.id.your_cost)
    TextView yourCostText;
    @BindView(R.id.to_amount)
    EditText toAmountText;
    @BindView(R.id.your_rate)
    TextView yourTransactionRateText;
    @BindView(R.id.midmarket_rate)
    TextView midmarketRateText;
    @BindView(R.id.content)
    ConstraintLayout mainContent;
    @BindView(R.id.connection_error_layout)
    View errorContent;
    @BindView(R.id.from_button)
    Button fromButton;
    @BindView(R.id.to_button)
    Button toButton;
    @BindView(R.id.closest_available)
    TextView closestAvailableTextView;
    /**
     * Like the amount fields, this has no input type; a tap opens the date picker.
     */
    @BindView(R.id.transaction_date)
    EditText transactionDateText;
    @BindView(R.id.connection_error_textview)
    TextView connectionErrorText;
    @BindView(R.id.connection_error_progress_bar)
    ProgressBar connectionErrorProgressBar;

    @BindString(R.string.no_amounts)
    String invalidAmountString;
    @BindString(R.string.from_currency_title)
    String fromCurrencyTitle;
    @BindString(R.string.to_currency_title)
    String toCurrencyTitle;
    @BindString(R.string.loading)
    String loadingString;
    @BindString(R.string.closest_available)
    String closestAvailableString;
    @BindString(R.string.no_rate_available)
    String noRateAvailable;
    @BindString(R.string.date_in_future)
    String dateInFutureError;
    @BindString(R.string.same_from_to_currencies)
    String errorSameCurrencies;
    @BindString(R.string.dismiss)
    String dismissString;
    @BindString(R.string.cannot_connect_error)
    String connectionError;
    @BindString(R.string.error_loading_historic_rates)
    String errorLoadingHistoricRates;
    
    /**
     * White is the resting tint of an amount field's background and yellow marks the field the
     * calculator is editing. Black and white are also the tints of the cost and amount symbol
     * spans.
     */
    @BindColor(R.color.white)
    int colorWhite;
    @BindColor(R.color.yellow)
    int colorYellow;
    @BindColor(R.color.black)
    int colorBlack;
    @BindDimen(R.dimen.flag_medium_width)
    float flagWidth;
    @BindDimen(R.dimen.symbol_large_width)
    float amountSymbolWidth;
    @BindDimen(R.dimen.symbol_small_width)
    float editTextSymbolWidth;

    /**
     * Taken from the activity's ViewModelProviders, so its lifetime follows the activity rather
     * than this fragment.
     */
    private RateCompareViewModel viewModel;

    /**
     * amountFormat uses the user's decimals setting and is rebuilt in onSettingsChanged;
     * costFormat formats the percentage cost.
     */
    private DecimalFormat amountFormat;
    private DecimalFormat costFormat;
    private DateFormat dateFormat;
    /**
     * Non-null while a date picker is open, which stops showDatePicker from opening a second one;
     * it is cleared on cancel and in onDateSet.
     */
    private DatePickerDialog datePickerDialog;
    private CalculatorListener calculatorStateListener;

    /**
     * The field the calculator writes into, or null when no calculator input is expected. It is
     * cleared when a result is applied or the calculator is dismissed.
     */
    private EditText activeAmountField = null;
    private String fromCode;
    private String toCode;

    /**
     * transactionDate is the moment the rate is compared at. pickedDate holds the date picker's
     * choice until onTimeSet adds the time and moves it here.
     */
    private Calendar transactionDate;
    private Calendar pickedDate;

    /**
     * Currency symbol image spans: the amount spans are white and sized to the amount fields, the
     * cost spans are black and sized to the cost text. They are null when the currency has no
     * encoded symbol.
     */
    private ImageSpan fromAmountSpan;
    private ImageSpan fromCostSpan;
    private ImageSpan toAmountSpan;
    private ImageSpan toCostSpan;
    /**
     * Set to zero in initCalendar, replaced by calculator results and exchanged by the swap
     * button. updateAmountText needs them to be non-null.
     */
    private BigDecimal fromAmount;
    private BigDecimal toAmount;

    /**
     * Set only when the host activity implements CalculatorHost; it hides and shows the ad around
     * the calculator.
     */
    private CalculatorHost calculatorVisibilityListener;

    private CalculatorLauncher currencyPairSelectionListener;
    private AmountListener calculatorInputListener;
    /**
     * Kept as fields so the same observer instances are registered in observeViewModel.
     */
    private Observer<HistoricRateResponse> historicRateObserver = response -> onHistoricRateResponse(response);
    private Observer<List<String>> settingsChangedObserver = settings -> onSettingsChanged(settings);

    /**
     * Analytics call held back when the fragment resumes before injection, and run in onAttach
     * once the providers exist.
     */
    private Runnable pendingAction;

    public RateCompareFragment() {
        // Both listeners read fragment fields only when called, so building them here before any
        // view is bound is fine.
        calculatorInputListener = new AmountListener() {
            @Override
            public void onAmountChanged(BigDecimal amount) {
                // Results that arrive with no active field, for example after dismissCalculator
                // cleared it, are dropped.
                if (activeAmountField != null) {
                    switch (activeAmountField.getId()) {
                        case R.id.from_amount:
                            fromAmount = amount;
                            break;
                        case R.id.to_amount:
                            toAmount = amount;
                            break;
                    }

                    // Redraws the field with symbol and configured decimals and restores its white
                    // tint. It then clears the active field, so a later tap on the same field
                    // opens the calculator again, and recomputes the cost from the new amount.
                    updateAmountText(activeAmountField);
                    activeAmountField.getBackground().setColorFilter(colorWhite, PorterDuff.Mode.SRC_ATOP);
                    activeAmountField = null;
                    updateYourCost();
                }
            }

            @Override
            public void onExpressionChanged(String amount) {
                if (activeAmountField != null) {
                    // Shows the raw expression while it is being typed; onAmountChanged replaces
                    // it with the formatted amount.
                    activeAmountField.setText(amount);
                }
            }
        };

        currencyPairSelectionListener = new CalculatorLauncher() {
            @Override
            public void launchCalculator(String amount, String currencySymbol) {
                CalculatorFragment calculatorFragment;
                // Only one calculator is shown at a time; selectAmountField dismisses an open one
                // first, so this check normally passes.
                if (!isCalculatorShown()) {
                    if (calculatorVisibilityListener != null) {
                        // The ad and bottom navigation are hidden while the calculator is up;
                        // dismissCalculator shows them again.
                        calculatorVisibilityListener.hideAd();
                    }

                    if (calculatorStateListener != null) {
                        calculatorStateListener.hideBottomNavigation();
                    }

                    calculatorFragment = new CalculatorFragment();
                    calculatorFragment.setInitialValue(amount, currencySymbol);
                    calculatorFragment.setAmountListener(calculatorInputListener);

                    // Added to the back stack so that dismissCalculator(false) can remove it with
                    // popBackStack.
                    getChildFragmentManager().beginTransaction().add(R.id.calculator_holder, calculatorFragment,
                            CALCULATOR_FRAGMENT_TAG).addToBackStack((String) null).commit();
                }
            }
        };
    }

    /**
     * Cancel listener for the date picker: dropping the reference lets showDatePicker build a
     * fresh dialog next time.
     */
    private void clearDatePicker(DialogInterface dialog) {
        datePickerDialog = null;
    }

    /**
     * Sets the button's code and flag, then rebuilds the symbol spans for whichever side the
     * button id names, using the passed code rather than fromCode or toCode. This lets
     * onActivityResult call it before it updates the stored code.
     */
    private void updateCurrencyButton(Button currencyButton, String currencyCode, String dashFlag) {
        currencyButton.setText(currencyCode);
        currencyButton.setCompoundDrawablesWithIntrinsicBounds(
                BitmapUtils.getFlagDrawable(getContext(), dashFlag, flagWidth), null, null, null);

        if (currencyButton.getId() == R.id.from_button) {
            if (CurrencyFormatUtils.containsSymbol(metadataProvider.getEncodedSymbols(), currencyCode)) {
                fromCostSpan = CurrencyFormatUtils.createSymbolSpan(
                        getContext(), metadataProvider.getEncodedSymbols().get(currencyCode),
                        CurrencyFormatUtils.getTextSizePx(yourCostText), colorBlack);
                fromAmountSpan = CurrencyFormatUtils.createSymbolSpan(getContext(),
                        metadataProvider.getEncodedSymbols().get(currencyCode),
                        CurrencyFormatUtils.getTextSizePx(fromAmountText), colorWhite);
            } else {
                // Clearing the spans stops the previous currency's symbol from being drawn next to
                // the new code.
                fromCostSpan = null;
                fromAmountSpan = null;
            }
        } else if (currencyButton.getId() == R.id.to_button) {
            if (CurrencyFormatUtils.containsSymbol(metadataProvider.getEncodedSymbols(), currencyCode)) {
                toAmountSpan = CurrencyFormatUtils.createSymbolSpan(getContext(),
                        metadataProvider.getEncodedSymbols().get(currencyCode),
                        CurrencyFormatUtils.getTextSizePx(toAmountText), colorWhite);
                toCostSpan = CurrencyFormatUtils.createSymbolSpan(getContext(),
                        metadataProvider.getEncodedSymbols().get(currencyCode),
                        CurrencyFormatUtils.getTextSizePx(yourCostText), colorBlack);
            } else {
                toAmountSpan = null;
                toCostSpan = null;
            }
        }
    }

    /**
     * A tap on the field that is already active does nothing. Otherwise any open calculator is
     * accepted first, because dismissCalculator clears activeAmountField, so the new field has to
     * be stored after that call.
     */
    private void selectAmountField(final EditText activeAmountField, String amount, String symbol) {
        if (activeAmountField != this.activeAmountField) {
            if (isCalculatorShown()) {
                dismissCalculator(true);
            }

            this.activeAmountField = activeAmountField;
            this.activeAmountField.getBackground().setColorFilter(colorYellow, PorterDuff.Mode.SRC_ATOP);
            currencyPairSelectionListener.launchCalculator(amount, symbol);
        }
    }

    /**
     * Writes "symbol amount" into the field, with the amount scaled to the decimals setting using
     * the rounding mode from BitmapUtils. For example, with 2 decimals, 12.3456 is scaled to two
     * places before amountFormat formats it. Any other view id keeps the "@" symbol and an empty
     * amount.
     */
    private void updateAmountText(TextView amountText) {
        String amount = "";
        String symbol = "@";
        ImageSpan span = null;
        CurrencyMetadata metadata = null;

        switch (amountText.getId()) {
            case R.id.from_amount:
                symbol = CurrencyFormatUtils.symbolFor(metadataProvider.getEncodedSymbols(),
                        metadataProvider.getCurrencyMetadataMap().get(fromCode));
                span = fromAmountSpan;
                amount = amountFormat.format(fromAmount.setScale(settingsProvider.getSettings().getDecimals(),
                        BitmapUtils.roundingMode()));
                metadata = metadataProvider.getCurrencyMetadataMap().get(fromCode);
                break;
            case R.id.to_amount:
                symbol = CurrencyFormatUtils.symbolFor(metadataProvider.getEncodedSymbols(),
                        metadataProvider.getCurrencyMetadataMap().get(toCode));
                span = toAmountSpan;
                amount = amountFormat.format(toAmount.setScale(settingsProvider.getSettings().getDecimals(),
                        BitmapUtils.roundingMode()));
                metadata = metadataProvider.getCurrencyMetadataMap().get(toCode);
                break;
        }

        CharSequence amountSpannable = CurrencyFormatUtils.applySymbolSpan(
                String.format("%s %s", symbol, amount), span);
        amountText.setText(amountSpannable);
        CurrencyFormatUtils.applyMetadata(amountText, metadata);
    }

    /**
     * A null response counts as an error the same way as one that carries an error object; only
     * successful responses are stored.
     */
    private void onHistoricRateResponse(HistoricRateResponse historicRateResponse) {
        boolean error = historicRateResponse == null || historicRateResponse.getError() != null;

        if (!error) {
            rateRequestFactory.storeResponse(historicRateResponse);

        } else {
            EmailUtils.showError(historicRateResponse == null ? null : historicRateResponse.getError(),
                    getActivity(), getView(), errorLoadingHistoricRates);
        }
        // Whatever the result, the progress bar that retryHistoricRateRequest showed is hidden and
        // the error text is restored, and the layout switches between content and error.
        connectionErrorProgressBar.setVisibility(View.GONE);
        connectionErrorText.setVisibility(View.VISIBLE);
        mainContent.setVisibility(error ? View.GONE : View.VISIBLE);
        errorContent.setVisibility(error ? View.VISIBLE : View.GONE);
        // Passing the error flag as the loading flag makes the mid-market text show the no-rate
        // string when the request failed.
        setMidmarketRate(error);
        updateYourCost();
    }

    private void onSettingsChanged(List<String> settingsKey) {
        // Only a change of the decimals setting affects this screen.
        if (settingsKey != null && settingsKey.contains("decimals_seek")) {
            // The codes are null until initViews has run, and then there is nothing to redraw.
            // amountFormat is rebuilt first because every call after it formats with it.
            if (fromCode != null && toCode != null) {
                amountFormat = BitmapUtils.createDecimalFormat(settingsProvider.getSettings().getDecimals());
                updateYourCost();
                setMidmarketRate(false);
                updateAmountText(fromAmountText);
                updateAmountText(toAmountText);
            }
        }
    }

    /**
     * Shows a placeholder while loading, or when the provider's stored pair is not the pair on
     * screen, for example a response for the previous pair. A null loading text gives the no-rate
     * string.
     */
    private void updateMidmarketRate(boolean loading, String loadingText) {
        if (loading || !fromCode.equals(historicRatesProvider.getFromCode())
                 || !toCode.equals(historicRatesProvider.getToCode())) {
            midmarketRateText.setText(loadingText == null? noRateAvailable : loadingText);
            closestAvailableTextView.setVisibility(View.GONE);
            return;
        }
        // The rate is rounded to the decimals setting and shown as "from rate to", built from the
        // provider's own codes.
        midmarketRateText.setText(String.format(rateFormatString,
                historicRatesProvider.getFromCode(), amountFormat.format(BitmapUtils.roundAmount(
                        historicRatesProvider.getHistoricRate(), settingsProvider.getSettings().getDecimals())),
                historicRatesProvider.getToCode()));

        // The rate's timestamp can fall on another day than the transaction date. In that case the
        // note names the date of the closest available rate, for example a rate stamped the day
        // before the chosen date.
        Calendar historicCalendar = Calendar.getInstance();
        historicCalendar.setTimeInMillis(historicRatesProvider.getTimestamp());

        if (CalendarUtils.isSameDate(transactionDate, historicCalendar)) {
            closestAvailableTextView.setVisibility(View.GONE);
        } else {
            closestAvailableTextView.setVisibility(View.VISIBLE);
            closestAvailableTextView.setText(
                    String.format(closestAvailableString, dateFormat.format(historicCalendar.getTime())));
        }
    }

    /**
     * Online, the transaction moment is now. Offline, it is the currency list's stored timestamp,
     * which goes with the cached rates fetchRate uses. Seconds are zeroed because the pickers only
     * set hours and minutes.
     */
    private void initCalendar() {
        transactionDate = Calendar.getInstance();
        transactionDate.setTimeInMillis(BitmapUtils.isNetworkAvailable(getContext()) ?
                System.currentTimeMillis() : currencyListProvider.getTmiTimestamp());
        transactionDate.set(Calendar.SECOND, 0);
        fromAmount = new BigDecimal(0.0);
        toAmount = new BigDecimal(0.0);
    }

    /**
     * The historic rate is observed with this fragment's lifecycle, while settings changes are
     * observed with the activity's lifecycle.
     */
    private void observeViewModel() {
        viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(RateCompareViewModel.class);
        viewModel.getHistoricRateResponse().observe(this, historicRateObserver);
        settingsProvider.getSettingsChanged().observe(getActivity(), settingsChangedObserver);
    }

    /**
     * Defaults are USD and EUR when nothing is saved. The date text needs dateFormat from onAttach
     * and transactionDate from initCalendar, which is why onViewCreated calls initCalendar first.
     */
    private void initViews() {
        fromCode = sharedPreferences.getString("rate_compare_from_code", "USD");
        toCode = sharedPreferences.getString("rate_compare_to_code", "EUR");

        fromAmountText.setInputType(0);
        fromAmountText.setOnClickListener(this::onFromAmountClicked);
        toAmountText.setInputType(0);
        toAmountText.setOnClickListener(this::onToAmountClicked);
        transactionDateText.setInputType(0);
        transactionDateText.setOnClickListener(view -> this.onTransactionDateClicked());
        transactionDateText.setText(dateFormat.format(transactionDate.getTime()));
    }

    /**
     * Any open calculator is accepted first. Without a network only a snackbar is shown, since a
     * historic date needs a network request.
     */
    private void showDatePicker() {
        dismissCalculator(true);
        if (!BitmapUtils.isNetworkAvailable(getContext())) {
            SnackbarUtils.showSnackbar(mainContent, connectionError, dismissString);
            return;
        }

        // Dates can be chosen from one year ago up to now. The picker opens on the current
        // transaction date, and only when no dialog is already open.
        Calendar oneYearAgo = Calendar.getInstance();
        oneYearAgo.add(Calendar.YEAR, -1);
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(getContext(), this, transactionDate.get(Calendar.YEAR),
                    transactionDate.get(Calendar.MONTH), transactionDate.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMinDate(oneYearAgo.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());

            datePickerDialog.setOnCancelListener(this::clearDatePicker);
            datePickerDialog.show();
        }
    }

    /**
     * The user's rate is toAmount / fromAmount, and the cost compares it with the mid-market rate.
     * For example, 100 USD giving 90 EUR is a rate of 0.9; with a mid-market rate of 0.92 the
     * difference is 0.02, so the cost is 100 × 0.02 = 2 EUR and the percentage is 0.02 / 0.92 ×
     * 100 ≈ 2.17.
     */
    private void updateYourCost() {
        CurrencyMetadata currencyMetadata = metadataProvider.getCurrencyMetadataMap()
                .get(toCode);
        CurrencyFormatUtils.symbolFor(metadataProvider.getEncodedSymbols(), currencyMetadata);

        // Both amounts must be positive. Otherwise zero cost is shown and the rate text asks for
        // amounts, which also keeps the division below from dividing by zero.
        if (fromAmount != null && toAmount != null
                && fromAmount.doubleValue() > 0.00 && toAmount.doubleValue() > 0.0) {
            // A fixed scale of 16 lets BigDecimal.divide round non-terminating results such as
            // 1/3, which would otherwise throw ArithmeticException.
            BigDecimal yourRate = toAmount.divide(fromAmount, 16,
                    BitmapUtils.roundingMode());
            yourTransactionRateText.setText(String.format(rateFormatString, fromCode,
                    amountFormat.format(yourRate), toCode));
            // The cost is only computed when the provider's rate is for the same pair as the
            // screen; otherwise zero cost is shown until the matching response arrives.
            if (fromCode.equals(historicRatesProvider.getFromCode())
                    && toCode.equals(historicRatesProvider.getToCode())) {
                BigDecimal fromAmountConversionScale = fromAmount.setScale(16, BitmapUtils.roundingMode());
                BigDecimal midmarketScale = historicRatesProvider.getHistoricRate().setScale(16,
                        BitmapUtils.roundingMode());
                BigDecimal diffScale = (midmarketScale.subtract(yourRate));
                BigDecimal yourCost = fromAmountConversionScale.multiply(diffScale).setScale(
                        16, BitmapUtils.roundingMode());
                BigDecimal percentageCost = diffScale
                        .divide(midmarketScale, 16, BitmapUtils.roundingMode())
                        .multiply(BigDecimal.valueOf(100.0));

                CharSequence costSpannable = CurrencyFormatUtils.applySymbolSpan(
                        String.format(costFormatString, costFormat.format(BitmapUtils.roundAmount(
                                percentageCost, BitmapUtils.getDefaultDecimals())),
                                amountFormat.format(BitmapUtils.roundAmount(
                                        yourCost, settingsProvider.getSettings().getDecimals())),
                                " " + toCode),
                        toCostSpan);
                yourCostText.setText(costSpannable);
            } else {
                yourCostText.setText(CurrencyFormatUtils.applySymbolSpan(String.format(Locale.getDefault(),
                        costFormatString,
                        costFormat.format(BitmapUtils.roundAmount(new BigDecimal(0), BitmapUtils.getDefaultDecimals())),
                        amountFormat.format(BitmapUtils.roundAmount(new BigDecimal(0), BitmapUtils.getDefaultDecimals())),
                        " " + toCode), toCostSpan));
            }
        } else {
            yourCostText.setText(CurrencyFormatUtils.applySymbolSpan(String.format(Locale.getDefault(),
                    costFormatString,
                    costFormat.format(BitmapUtils.roundAmount(new BigDecimal(0), BitmapUtils.getDefaultDecimals())),
                    amountFormat.format(BitmapUtils.roundAmount(new BigDecimal(0), BitmapUtils.getDefaultDecimals())),
                    " " + toCode), toCostSpan));
            yourTransactionRateText.setText(invalidAmountString);
        }
        CurrencyFormatUtils.applyMetadata(yourCostText, metadataProvider.getCurrencyMetadataMap()
                .get(fromCode));
    }

    /**
     * Offline, when both currencies are in the currency list with a rate, the request is built
     * from those cached rates. The index checks keep get from being called with -1.
     */
    private void fetchRate() {
        if (!BitmapUtils.isNetworkAvailable(getContext())
                && CurrencyListUtils.getCurrencyIndex(currencyListProvider, fromCode) != -1
                && CurrencyListUtils.getCurrencyIndex(currencyListProvider, toCode) != -1
                && currencyListProvider.getCurrencyListInfoList()
                .get(CurrencyListUtils.getCurrencyIndex(currencyListProvider, toCode)).getRate() != null
                && currencyListProvider.getCurrencyListInfoList()
                .get(CurrencyListUtils.getCurrencyIndex(currencyListProvider, fromCode)).getRate() != null) {
            viewModel.loadHistoricRate(rateRequestFactory.createCachedRequest(currencyListProvider,
                    fromCode, toCode));
        } else if (fromCode.equals(toCode)) {
            SnackbarUtils.showSnackbar(mainContent, errorSameCurrencies,
                    dismissString);
            connectionErrorProgressBar.setVisibility(View.GONE);
            connectionErrorText.setVisibility(View.VISIBLE);
            mainContent.setVisibility(View.GONE);
            errorContent.setVisibility(View.VISIBLE);
        } else if (transactionDate.getTimeInMillis() > System.currentTimeMillis()) {
            SnackbarUtils.showSnackbar(mainContent, dateInFutureError,
                    dismissString);
            connectionErrorProgressBar.setVisibility(View.GONE);
            connectionErrorText.setVisibility(View.VISIBLE);
            mainContent.setVisibility(View.GONE);
            errorContent.setVisibility(View.VISIBLE);
        } else {
            // Otherwise a historic request for the exact transaction time is sent, and the
            // mid-market text shows the loading string until onHistoricRateResponse redraws it.
            viewModel.loadHistoricRate(
                    rateRequestFactory.createHistoricRequest(
                            fromCode, toCode,
                            transactionDate.getTimeInMillis()));
            updateMidmarketRate(true, loadingString);
        }
    }

    /**
     * Deferred form of the analytics call, stored in pendingAction when the providers are not
     * injected yet.
     */
    private void trackScreen() {
        analyticsProvider.trackView("RateAdvisor", null);
    }

    private void onTransactionDateClicked() {
        showDatePicker();
    }

    /**
     * Passes no loading text, so the placeholder case shows the no-rate string.
     */
    private void setMidmarketRate(boolean loading) {
        updateMidmarketRate(loading, null);
    }

    /**
     * The calculator starts from the current amount, formatted with the default decimals and
     * HALF_EVEN rounding, or from "0" when the amount is null. The symbol comes from the to
     * currency's metadata.
     */
    private void onToAmountClicked(View view) {
        selectAmountField(toAmountText,
                toAmount == null ? "0" : BitmapUtils.createDecimalFormat(
                        BitmapUtils.getDefaultDecimals()).format(toAmount.setScale(
                        BitmapUtils.getDefaultDecimals(), RoundingMode.HALF_EVEN)),
                CurrencyFormatUtils.symbolFor(metadataProvider.getEncodedSymbols(),
                        metadataProvider.getCurrencyMetadataMap().get(
                                toCode)));
    }

    /**
     * Same as onToAmountClicked, for the from field and currency.
     */
    private void onFromAmountClicked(View view) {
        selectAmountField(fromAmountText, fromAmount == null ? "0" : BitmapUtils.createDecimalFormat(
                BitmapUtils.getDefaultDecimals()).format(fromAmount.setScale(BitmapUtils.getDefaultDecimals(),
                RoundingMode.HALF_EVEN)),
                CurrencyFormatUtils.symbolFor(metadataProvider.getEncodedSymbols(),
                        metadataProvider.getCurrencyMetadataMap().get(
                                fromCode)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the ButterKnife fields, strings, colours and dimensions before onViewCreated uses
        // them.
        View rootView = inflater.inflate(R.layout.fragment_rate_compare, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1000 is the from side and 1001 the to side, as set in
        // currencySelectorButtonClicked. The code is assigned before updateAmountText because that
        // method looks up metadata by fromCode or toCode.
        if (resultCode == Activity.RESULT_OK && data.hasExtra("selected_currency")) {
            String selectedCurrencyCode = data.getStringExtra("selected_currency");
            String dashFlag = metadataProvider.getEncodedFlags().get(selectedCurrencyCode);
            switch (requestCode) {
                case 1000:
                    updateCurrencyButton(fromButton, selectedCurrencyCode, dashFlag);
                    fromCode = selectedCurrencyCode;
                    updateAmountText(fromAmountText);
                    sharedPreferences.edit().putString("rate_compare_from_code",
                            fromCode).apply();
                    break;
                case 1001:
                    updateCurrencyButton(toButton, selectedCurrencyCode, dashFlag);
                    toCode = selectedCurrencyCode;
                    updateAmountText(toAmountText);
                    sharedPreferences.edit().putString("rate_compare_to_code",
                            toCode).apply();
                    break;
            }
            // Runs after either side changed, so the rate is fetched again for the new pair.
            fetchRate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((XeApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);

        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }

        if (getActivity() instanceof CalculatorHost) {
            calculatorVisibilityListener = (CalculatorHost) getActivity();
        }

        if (getActivity() instanceof CalculatorListener) {
            calculatorStateListener = (CalculatorListener) getActivity();
        }
        // The formats are built here, before onViewCreated, because initViews formats the
        // transaction date.
        dateFormat = BitmapUtils.getDateTimeFormat();
        amountFormat = BitmapUtils.createDecimalFormat(settingsProvider.getSettings().getDecimals());
        costFormat = BitmapUtils.getPercentFormat();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order matters: initCalendar sets transactionDate and the amounts, observeViewModel
        // registers for responses, and initViews reads transactionDate.
        initCalendar();
        observeViewModel();
        initViews();
    }

    /**
     * Acts only when the calculator is visible. Accepting calls equalsPressed and does not pop the
     * fragment here. Declining strips a trailing operator and pops the back stack. Either way no
     * field stays active and the ad and navigation come back.
     */
    public void dismissCalculator(boolean accept) {
        CalculatorFragment calculatorFragment = (CalculatorFragment) getChildFragmentManager()
                .findFragmentByTag(CALCULATOR_FRAGMENT_TAG);
        if (calculatorFragment != null && calculatorFragment.isVisible()) {

            if (accept) {
                calculatorFragment.equalsPressed();
            } else {
                calculatorFragment.removeTrailingOperator();
                getChildFragmentManager().popBackStack();
            }

            activeAmountField = null;

            if (calculatorVisibilityListener != null) {
                calculatorVisibilityListener.showAd();
            }

            if (calculatorStateListener != null) {
                calculatorStateListener.showBottomNavigation();
            }
        }
    }

    /**
     * Shown means the tagged child fragment exists and is visible; an added but hidden calculator
     * does not count.
     */
    public boolean isCalculatorShown() {
        CalculatorFragment calculatorFragment = (CalculatorFragment) getChildFragmentManager()
                .findFragmentByTag(CALCULATOR_FRAGMENT_TAG);
        return calculatorFragment != null && calculatorFragment.isVisible();
    }

    @Override
    protected void onFragmentResumed() {
        // analyticsProvider is still null when this runs before onAttach's injection, so the call
        // is stored for onAttach to run.
        if (analyticsProvider != null) {
            analyticsProvider.trackView("RateAdvisor", null);
        } else {
            pendingAction = () -> trackScreen();
        }
        // The tab is created hidden at start, before the metadata may be loaded: the buttons and
        // amounts are drawn each time it shows.
        updateCurrencyButton(fromButton, fromCode, metadataProvider.getEncodedFlags().get(fromCode));
        updateCurrencyButton(toButton, toCode, metadataProvider.getEncodedFlags().get(toCode));
        updateAmountText(fromAmountText);
        updateAmountText(toAmountText);
        updateYourCost();
        // Fetched again on every show, so the rate follows the current date, pair and network
        // state.
        fetchRate();
    }

    @Override
    public boolean onBackPressed() {
        // Back closes the calculator without accepting its input and consumes the press; otherwise
        // the host handles it.
        if (isCalculatorShown()) {
            dismissCalculator(false);
            return true;
        }
        return false;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // When the tab becomes visible, a calculator that is still shown is closed without taking
        // its input.
        if (visible && isCalculatorShown()) {
            dismissCalculator(false);
        }
        super.onVisibilityChanged(visible);
    }

    @OnClick
    public void currencySelectorButtonClicked(View view) {
        int[] positions = new int[2];
        // The transition starts at the button's horizontal centre and top edge; a button at x 100
        // with width 200 gives an origin x of 200.
        view.getLocationOnScreen(positions);
        String currencyTitle = "";
        int requestCode = 0;
        switch(view.getId()) {
            case R.id.from_button:
                currencyTitle = fromCurrencyTitle;
                requestCode = 1000;
                break;
            case R.id.to_button:
                currencyTitle = toCurrencyTitle;
                requestCode = 1001;
                break;
        }

        Intent intent = new Intent(getContext(), SelectCurrencyActivity.class);
        intent.putExtra("select_currency_title", currencyTitle);
        ActivityTransitionUtils.addTransitionOrigin(intent, positions[0] + view.getWidth() / 2, positions[1]);
        // The request code tells onActivityResult which side the chosen currency belongs to.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month,
                          int day) {
        // Only the date is kept here. The time picker opens on the current transaction time and
        // onTimeSet finishes the choice.
        pickedDate = Calendar.getInstance();
        pickedDate.set(Calendar.YEAR, year);
        pickedDate.set(Calendar.MONTH, month);
        pickedDate.set(Calendar.DAY_OF_MONTH, day);

        new TimePickerDialog(getContext(), this,
                transactionDate.get(Calendar.HOUR_OF_DAY),
                transactionDate.get(Calendar.MINUTE),
                android.text.format.DateFormat.is24HourFormat(getActivity())).show();

        // Cleared so the date picker can be opened again, since the cancel listener does not fire
        // after a date is set.
        datePickerDialog = null;
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        
        pickedDate.set(Calendar.HOUR_OF_DAY, hour);
        pickedDate.set(Calendar.MINUTE, minute);
        pickedDate.set(Calendar.SECOND, 0);

        // A time later than now, which is possible when today is picked, is clamped to the current
        // minute. For example, 18:30 picked at 17:05 becomes 17:05.
        if (CalendarUtils.isAfter(pickedDate, now)) {
            pickedDate.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
            pickedDate.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
            pickedDate.set(Calendar.SECOND, 0);
        }

        transactionDate = pickedDate;
        transactionDateText.setText(dateFormat.format(transactionDate.getTime()));
        fetchRate();
    }

    @OnClick
    public void retryHistoricRateRequest() {
        // Shows the progress bar in place of the error text; onHistoricRateResponse or fetchRate's
        // error branches set them back.
        connectionErrorProgressBar.setVisibility(View.VISIBLE);
        connectionErrorText.setVisibility(View.GONE);
        fetchRate();
    }

    @OnClick
    public void swapCurrenciesButtonClicked() {
        // The codes and amounts are exchanged together, so the user's rate inverts. For example,
        // 100 USD to 90 EUR becomes 90 EUR to 100 USD, a rate of about 1.1111.
        String swappedCode = fromCode;
        BigDecimal swappedAmount = fromAmount;
        fromCode = toCode;
        toCode = swappedCode;
        fromAmount = toAmount;
        toAmount = swappedAmount;
        
        updateCurrencyButton(fromButton, fromCode, metadataProvider.getEncodedFlags().get(fromCode));
        updateCurrencyButton(toButton, toCode, metadataProvider.getEncodedFlags().get(toCode));
        updateAmountText(fromAmountText);
        updateAmountText(toAmountText);
        updateYourCost();
        fetchRate();
    }
}
