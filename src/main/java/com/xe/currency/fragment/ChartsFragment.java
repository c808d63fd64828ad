/*
 * Draws the chart tab for a pair and period and keeps its rate texts up to date. Each time the
 * fragment resumes it reads the pair from preferences. Each change of pair or period goes through
 * setPair, which saves it, and loadChart, which asks the ChartsViewModel for the period's rates.
 * The observed answer reaches onChartResponse, which rebuilds chartsData and then calls drawChart
 * and updateRateTexts. Touches on the chart map the finger's x position to an entry index for the
 * marker, and the host turns chart touch and pull to refresh on or off through the public setters.
 */
package com.xe.currency.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.xe.android.commons.tmi.response.ChartResponse;
import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.activity.SelectCurrencyActivity;
import com.xe.currency.controller.SocialShare;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyListStore;
import com.xe.currency.models.ChartsData;
import com.xe.currency.models.MPChartLineData;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.utils.ActivityTransitionUtils;
import com.xe.currency.utils.EmailUtils;
import com.xe.currency.utils.SnackbarUtils;
import com.xe.currency.utils.charts.MPChartLineMarker;
import com.xe.currency.utils.ui.BaseCurrencyFragment;
import com.xe.currency.viewmodels.ChartsViewModel;
import com.xe.currency.viewmodels.factory.ViewModelFactory;
import com.xe.shared.utils.BitmapUtils;
import com.xe.tmi.service.CurrencyMessage.CurrencyInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

/**
 * Charts tab: the rates of a pair over a chosen period drawn as a line, with the period's low,
 * latest and high rates. The pair is kept in the preferences charts_from_code and charts_to_code,
 * which the main screen writes too when it opens this tab on a pair.
 */
public class ChartsFragment extends BaseCurrencyFragment {

    /**
     * The injected fields are filled in onAttach, before onViewCreated and onFragmentResumed use
     * them.
     */
    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    SettingsProvider settingsProvider;
    @Inject
    MetadataProvider metadataProvider;
    @Inject
    ViewModelFactory viewModelFactory;

    // Views, colours, sizes and texts: set by ChartsFragment_ViewBinding.
    SwipeRefreshLayout swipeRefreshLayout;
    Button fromButton;
    Button toButton;
    LineChart lineChart;
    View errorLayout;
    TextView connectionErrorText;
    ProgressBar connectionErrorProgressBar;
    ConstraintLayout currencySelectorLayout;
    ConstraintLayout rootLayout;
    Button oneDayButton;
    Button oneWeekButton;
    Button oneMonthButton;
    Button threeMonthButton;
    Button oneYearButton;
    Button fiveYearButton;
    Button tenYearButton;
    ConstraintLayout infoTile;
    TextView infoTileLowTitle;
    TextView infoTileLowAmount;
    TextView infoTileHighTitle;
    TextView infoTileHighAmount;
    TextView infoTileConversion;
    TextView lowRateText;
    TextView currentRateText;
    TextView highRateText;
    TextView lowDateText;
    TextView currentDateText;
    TextView highDateText;
    ConstraintLayout lowHighLayout;
    ConstraintLayout startEndLayout;
    int colorGrey;
    int colorWhite;
    int chartGrid;
    int chartPrimary;
    int chartAxis;
    int chartAxisDark;
    int colorRed;
    int colorGreen;
    int flagWidth;
    float hightlightTriggerDistance;
    float dragTriggerDistance;
    float scaleTriggerDistance;
    float activityHorizontalMargin;
    Drawable blueBackground;
    Drawable transparentBackground;
    String errorLoadingCharts;
    String generalErrorMessage;
    String errorGeneratingChartImage;
    String errorSameCurrencies;
    String fromCurrencyTitle;
    String toCurrencyTitle;
    String dismissText;
    String conversionToText;
    String percentDifferenceText;
    String latestRatesError;

    private ChartsViewModel viewModel;
    private MPChartLineMarker marker;
    private ChartsData chartsData;
    private MPChartLineData chartLineData;
    private DateFormat dateFormat;
    private String fromCode;
    private String toCode;
    private int periodButtonId = R.id.one_month_button;
    private boolean refreshRequested;
    private float touchStartX;
    private boolean touchEnabled = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((XeApplication) context.getApplicationContext()).getAppComponent().inject(this);
        dateFormat = BitmapUtils.getDateFormat();
        // The older tool host hands the pair over in the arguments.
        Bundle args = getArguments();
        // Both arguments must be present to replace the saved pair; otherwise the pair already in
        // preferences stays.
        if (args != null && args.getString("from_currency") != null && args.getString("to_currency") != null) {
            sharedPreferences.edit().putString("charts_from_code", args.getString("from_currency"))
                    .putString("charts_to_code", args.getString("to_currency")).apply();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_charts, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The marker places itself within the screen, so it gets the activity as its context.
        marker = new MPChartLineMarker(getActivity(), R.layout.chart_marker, settingsProvider);
        marker.setChartView(lineChart);
        lineChart.setMarker(marker);
        lineChart.setOnTouchListener(this::onChartTouched);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        selectPeriodButton();

        // The ViewModel is scoped to this fragment, so it outlives a recreated view; observing
        // with the view's lifecycle owner drops the observer when the view is destroyed.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChartsViewModel.class);
        viewModel.getChartResponse().observe(getViewLifecycleOwner(), this::onChartResponse);
    }

    /**
     * The pair may have been changed by the main screen, and the decimals in the settings, while
     * the tab was away.
     */
    @Override
    protected void onFragmentResumed() {
        // The marker picks up the decimal setting. Without a saved pair the codes are USD and EUR,
        // and the chart reloads when no data has loaded yet or the saved pair differs from the one
        // shown; otherwise only the texts are refreshed.
        marker.updateDecimalFormat();
        String savedFromCode = sharedPreferences.getString("charts_from_code", "USD");
        String savedToCode = sharedPreferences.getString("charts_to_code", "EUR");
        if (chartsData == null || !savedFromCode.equals(fromCode) || !savedToCode.equals(toCode)) {
            setPair(savedFromCode, savedToCode);
            loadChart();
        } else {
            updateRateTexts();
        }
    }

    public void timePeriodButtonClick(View view) {
        // The clicked view's id becomes the period; loadChart turns it into a start time.
        periodButtonId = view.getId();
        selectPeriodButton();
        loadChart();
    }

    public void currencySelectorButtonClicked(View view) {
        // The transition starts at the top centre of the clicked button. For example, a button 80
        // px wide at x 100 gives an origin x of 140.
        int[] positions = new int[2];
        view.getLocationOnScreen(positions);
        Intent intent = new Intent(getContext(), SelectCurrencyActivity.class);
        intent.putExtra("select_currency_title",
                view.getId() == R.id.from_button ? fromCurrencyTitle : toCurrencyTitle);
        ActivityTransitionUtils.addTransitionOrigin(intent, positions[0] + view.getWidth() / 2, positions[1]);
        // Request code 1000 is for the from side and 1001 for the to side, matching
        // onActivityResult.
        startActivityForResult(intent, view.getId() == R.id.from_button ? 1000 : 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1000 (from) and 1001 (to) are those of currencySelectorButtonClicked.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("selected_currency")) {
            String selectedCurrencyCode = data.getStringExtra("selected_currency");
            // A pick equal to the other side's code only shows a message; otherwise only the side
            // for the request code is replaced and the chart reloads.
            if (selectedCurrencyCode.equals(requestCode == 1000 ? toCode : fromCode)) {
                SnackbarUtils.showSnackbar(rootLayout, errorSameCurrencies, dismissText);
            } else {
                setPair(requestCode == 1000 ? selectedCurrencyCode : fromCode,
                        requestCode == 1001 ? selectedCurrencyCode : toCode);
                loadChart();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void swapCurrenciesButtonClicked() {
        setPair(toCode, fromCode);
        loadChart();
    }

    public void retryChartRequest() {
        // onChartResponse hides the progress bar and shows the text again, whatever the answer.
        connectionErrorProgressBar.setVisibility(View.VISIBLE);
        connectionErrorText.setVisibility(View.GONE);
        loadChart();
    }

    /**
     * Shares a picture of the tab, written to files/images/chartsShare.png, with the pair's text.
     */
    public void onChartShareButtonClicked() {
        try {
            File imagePath = new File(getContext().getFilesDir(), "images");
            imagePath.mkdirs();
            // A view that has not been laid out has width or height 0, which makes createBitmap
            // throw IllegalArgumentException; that case is caught below together with write
            // errors.
            Bitmap bitmap = Bitmap.createBitmap(rootLayout.getWidth(), rootLayout.getHeight(),
                    Bitmap.Config.ARGB_8888);
            rootLayout.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(imagePath, "chartsShare.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            startActivity(Intent.createChooser(
                    SocialShare.makeChartSocialShareIntent(getContext(), fromCode, toCode),
                    getString(R.string.main_share)));
        } catch (IOException | IllegalArgumentException e) {
            SnackbarUtils.showSnackbar(rootLayout, errorGeneratingChartImage, dismissText);
        }
    }

    private void onRefresh() {
        // The flag makes onChartResponse check whether the refresh brought a newer rate; every
        // response clears it.
        refreshRequested = true;
        loadChart();
    }

    /**
     * Shows and saves the pair, each code on its button with its flag.
     */
    private void setPair(String newFromCode, String newToCode) {
        fromCode = newFromCode;
        toCode = newToCode;
        // Saving the pair here means onFragmentResumed finds the same codes and does not reload
        // again.
        sharedPreferences.edit().putString("charts_from_code", fromCode)
                .putString("charts_to_code", toCode).apply();
        fromButton.setText(fromCode);
        fromButton.setCompoundDrawablesWithIntrinsicBounds(BitmapUtils.getFlagDrawable(getContext(),
                metadataProvider.getEncodedFlags().get(fromCode), flagWidth), null, null, null);
        toButton.setText(toCode);
        toButton.setCompoundDrawablesWithIntrinsicBounds(BitmapUtils.getFlagDrawable(getContext(),
                metadataProvider.getEncodedFlags().get(toCode), flagWidth), null, null, null);
    }

    private void selectPeriodButton() {
        // Only the button whose id equals periodButtonId gets the blue background and white text;
        // each button gets its own copy of the drawable, so they share no drawable state.
        Button[] periodButtons = {oneDayButton, oneWeekButton, oneMonthButton, threeMonthButton,
                oneYearButton, fiveYearButton, tenYearButton};
        for (Button button : periodButtons) {
            boolean selected = button.getId() == periodButtonId;
            // The borderless style's background tint would hide the circle.
            button.setBackgroundTintList(null);
            button.setBackground((selected ? blueBackground : transparentBackground).getConstantState().newDrawable());
            button.setTextColor(selected ? colorWhite : colorGrey);
        }
    }

    /**
     * Asks for the pair's rates from the start of the chosen period until now.
     */
    private void loadChart() {
        // A pair with the same code on both sides sends no request and stops the refresh spinner.
        if (fromCode.equals(toCode)) {
            swipeRefreshLayout.setRefreshing(false);
            SnackbarUtils.showSnackbar(rootLayout, errorSameCurrencies, dismissText);
            return;
        }
        // The end is now and the start is moved back by the period; one month is the default,
        // which covers the one-month button and any other id. Example: on 10 March, three months
        // starts on 10 December of the year before.
        Calendar start = Calendar.getInstance();
        long end = start.getTimeInMillis();
        switch (periodButtonId) {
            case R.id.one_day_button:
                start.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case R.id.one_week_button:
                start.add(Calendar.WEEK_OF_YEAR, -1);
                break;
            case R.id.three_month_button:
                start.add(Calendar.MONTH, -3);
                break;
            case R.id.one_year_button:
                start.add(Calendar.YEAR, -1);
                break;
            case R.id.five_year_button:
                start.add(Calendar.YEAR, -5);
                break;
            case R.id.ten_year_button:
                start.add(Calendar.YEAR, -10);
                break;
            default:
                start.add(Calendar.MONTH, -1);
                break;
        }
        swipeRefreshLayout.setRefreshing(true);
        viewModel.loadChart(fromCode, toCode, start.getTimeInMillis(), end);
    }

    private void onChartResponse(ChartResponse response) {
        swipeRefreshLayout.setRefreshing(false);
        connectionErrorProgressBar.setVisibility(View.GONE);
        connectionErrorText.setVisibility(View.VISIBLE);
        // A null response or one with an error shows the error layout and keeps the previous
        // chartsData, so a later resume with the same pair only refreshes the texts.
        boolean error = response == null || response.getError() != null;
        errorLayout.setVisibility(error ? View.VISIBLE : View.GONE);
        if (error) {
            refreshRequested = false;
            EmailUtils.showError(response == null ? null : response.getError(), getActivity(),
                    rootLayout, errorLoadingCharts);
            return;
        }
        // An answer for a pair changed since it was asked for is dropped; the new one follows.
        if (!response.getFrom().equals(fromCode) || !response.getTo().equals(toCode)) {
            return;
        }
        // The last timestamp of the data being replaced, or null when there was none; the refresh
        // check below compares against it.
        Long previousLatest = chartsData == null || chartsData.getTimestamp().size() == 0 ? null
                : chartsData.getTimestamp().get(chartsData.getTimestamp().size() - 1);
        chartsData = new ChartsData();
        chartsData.setFromCode(response.getFrom());
        chartsData.setToCode(response.getTo());
        // Rates and timestamps are paired by index, so the timestamp list must have at least as
        // many entries as the rates.
        for (int i = 0; i < response.getRates().size(); i++) {
            chartsData.getChartValues().put(i, response.getRates().get(i).doubleValue());
            chartsData.getTimestamp().put(i, response.getTimestamps().get(i));
        }
        // A refresh that brings no newer rate than the chart had is told so.
        if (refreshRequested && previousLatest != null && chartsData.getTimestamp().size() > 0
                && previousLatest.equals(chartsData.getTimestamp().get(chartsData.getTimestamp().size() - 1))) {
            SnackbarUtils.showSnackbar(rootLayout, latestRatesError, dismissText);
        }
        refreshRequested = false;
        drawChart();
        updateRateTexts();
    }

    /**
     * One entry per rate, x being its index.
     */
    private void drawChart() {
        // Each entry's x is its index, not its time, which is why highlightAt turns a screen
        // position into an index.
        chartLineData = new MPChartLineData(getContext());
        chartLineData.setChartValues(chartsData.getChartValues());
        chartLineData.setTimestamp(chartsData.getTimestamp());
        for (int i = 0; i < chartsData.getChartValues().size(); i++) {
            chartLineData.getChartsEntryList().add(new Entry(i, chartsData.getChartValues().get(i).floatValue()));
        }
        chartLineData.setLineDataSet(new LineDataSet(chartLineData.getChartsEntryList(), fromCode + "/" + toCode));
        chartLineData.setLineData(new LineData(chartLineData.getLineDataSet()));
        // A data set index of -1 clears any marker left from the previous data before the new line
        // is set.
        lineChart.highlightValue(0, -1);
        lineChart.setData(chartLineData.getLineData());
    }

    /**
     * The period's low, latest and high rates with their dates, its first rate and its change.
     */
    private void updateRateTexts() {
        // One pass finds the low and high indexes; strict comparisons keep the earliest of equal
        // rates. Example: 1.2, 1.1, 1.3, 1.1 gives low 1, high 2 and last 3.
        LongSparseArray<Double> values = chartsData.getChartValues();
        LongSparseArray<Long> timestamps = chartsData.getTimestamp();
        if (values.size() == 0) {
            return;
        }
        DecimalFormat rateFormat = BitmapUtils.createDecimalFormat(settingsProvider.getSettings().getDecimals());
        int last = values.size() - 1;
        int low = 0;
        int high = 0;
        for (int i = 1; i <= last; i++) {
            low = values.get(i) < values.get(low) ? i : low;
            high = values.get(i) > values.get(high) ? i : high;
        }
        lowRateText.setText(rateFormat.format(values.get(low)));
        lowDateText.setText(dateFormat.format(new Date(timestamps.get(low))));
        currentRateText.setText(rateFormat.format(values.get(last)));
        currentDateText.setText(dateFormat.format(new Date(timestamps.get(last))));
        highRateText.setText(rateFormat.format(values.get(high)));
        highDateText.setText(dateFormat.format(new Date(timestamps.get(high))));

        // The change is the percentage from the first rate to the last: 1.10 to 1.21 gives 10; a
        // first rate of 0 makes it infinite or NaN.
        double change = (values.get(last) - values.get(0)) / values.get(0) * 100;
        infoTileConversion.setText(String.format(conversionToText, fromCode, toCode));
        // The tile's low amount shows the period's first rate, and its high amount shows the
        // change with the default decimals.
        infoTileLowAmount.setText(rateFormat.format(values.get(0)));
        infoTileHighAmount.setText(String.format(percentDifferenceText,
                BitmapUtils.createDecimalFormat(BitmapUtils.getDefaultDecimals()).format(change)));
        // A negative change is red, and zero or a rise is green.
        infoTileHighAmount.setTextColor(change < 0 ? colorRed : colorGreen);
    }

    /**
     * A tap, or a sideways drag longer than the trigger distance, shows the marker on the rate
     * under the finger; while dragging, the swipe refresh does not take the gesture.
     */
    private boolean onChartTouched(View view, MotionEvent event) {
        // With touch off or no entries, returning false leaves the gesture to other handlers.
        if (!touchEnabled || chartLineData == null || chartLineData.getChartsEntryList().isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                // Consuming ACTION_DOWN is what makes the later move and up events of the gesture
                // arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - touchStartX) > hightlightTriggerDistance) {
                    // This keeps the swipe refresh parent from taking over the gesture once a
                    // sideways drag has started.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    highlightAt(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
                highlightAt(event.getX());
                return true;
            default:
                return false;
        }
    }

    private void highlightAt(float x) {
        float width = lineChart.getWidth() - lineChart.getPaddingLeft() - lineChart.getPaddingRight();
        int last = chartLineData.getChartsEntryList().size() - 1;
        // The x position inside the padding is scaled to an index and clamped to the entries.
        // Example: width 1000, left padding 20 and 31 entries (last 30): x 520 gives 0.5 × 30 =
        // 15. With no width, the last entry is used.
        int index = width <= 0 ? last : Math.round((x - lineChart.getPaddingLeft()) / width * last);
        lineChart.highlightValue(Math.max(0, Math.min(last, index)), 0);
    }

    public CurrencyData getFromCurrency() {
        return findCurrency(fromCode);
    }

    public CurrencyData getToCurrency() {
        return findCurrency(toCode);
    }

    /** Any currency the chart can show, active or not: the main list's. */
    private CurrencyData findCurrency(String code) {
        try {
            // A linear search of the stored main list; a missing code or any exception while
            // loading gives null, and each call builds a new CurrencyData.
            for (CurrencyInfo info : CurrencyListStore.loadMainList(getContext()).getCurList()) {
                if (info.getCode().equals(code)) {
                    return new CurrencyData(getContext(), info);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /** While the tool host decides whether a gesture is its swipe, the chart takes no touch. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** The page's own vertical gesture, the pull to refresh. */
    public void setPagingEnabled(boolean enabled) {
        swipeRefreshLayout.setEnabled(enabled);
    }
}
