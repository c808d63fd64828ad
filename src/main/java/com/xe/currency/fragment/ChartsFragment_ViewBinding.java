/*
 * Binds the charts fragment to its layout. The constructor assigns thirty view fields on the
 * fragment and attaches debouncing listeners to twelve clickable views. Those views route to five
 * handlers: currency selection (from and to buttons), chart retry (the error layout), time period
 * (seven buttons), currency swap and chart sharing. It then copies colours, dimensions, drawables
 * and strings from resources onto the fragment. The constructor must run once on the inflated root
 * view before those handlers can fire. A single later unbind nulls the thirty view fields and
 * detaches the twelve listeners; a second call fails.
 */
package com.xe.currency.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.xe.currency.R;

/**
 * Binder class for resolving
 * the instances of variables in {@link com.xe.currency.fragment.ChartsFragment}.
 */
public class ChartsFragment_ViewBinding implements Unbinder {

    /**
     * Fragment receiving fields and callbacks; nulled at the start of unbind so a repeated unbind
     * throws.
     */
    private ChartsFragment target;

    /**
     * Views with listeners, kept for unbind. The from, to and period buttons and the error layout
     * are also stored on the fragment; the inverse image and share button exist only here.
     */
    private View viewFromButton;
    private View viewToButton;
    private View viewConnectionErrorLayout;
    private View viewOneDayButton;
    private View viewOneWeekButton;
    private View viewOneMonthButton;
    private View viewThreeMonthButton;
    private View viewOneYearButton;
    private View viewFiveYearButton;
    private View viewTenYearButton;
    private View viewInverseImage;
    private View viewChartShareButton;

    /**
     * Every lookup is required, so a missing id or a view of the wrong class throws an exception
     * built from the quoted description. Fields and listeners set before that point stay assigned,
     * and none after it are bound.
     */
    public ChartsFragment_ViewBinding(final ChartsFragment target, View source) {
        this.target = target;

        View view;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // One lookup serves two uses. castView types the view as a Button for the fragment field,
        // while the same untyped view receives the listener. The description names both uses so an
        // error message covers either.
        view = Utils.findRequiredView(source, R.id.from_button, "field 'fromButton' and method 'currencySelectorButtonClicked'");
        target.fromButton = Utils.castView(view, R.id.from_button, "field 'fromButton'", Button.class);
        viewFromButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The raw View is passed, uncast, so the from and to buttons reach the same
                // handler and can only be told apart by that argument.
                target.currencySelectorButtonClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_button, "field 'toButton' and method 'currencySelectorButtonClicked'");
        target.toButton = Utils.castView(view, R.id.to_button, "field 'toButton'", Button.class);
        viewToButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.currencySelectorButtonClicked(v);
            }
        });
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'lineChart'", LineChart.class);
        // The error layout is stored as a plain View with no type check. A tap anywhere on it
        // calls retryChartRequest, which takes no argument.
        view = Utils.findRequiredView(source, R.id.connection_error_layout, "field 'errorLayout' and method 'retryChartRequest'");
        target.errorLayout = view;
        viewConnectionErrorLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.retryChartRequest();
            }
        });
        target.connectionErrorText = Utils.findRequiredViewAsType(source, R.id.connection_error_textview, "field 'connectionErrorText'", TextView.class);
        target.connectionErrorProgressBar = Utils.findRequiredViewAsType(source, R.id.connection_error_progress_bar, "field 'connectionErrorProgressBar'", ProgressBar.class);
        target.currencySelectorLayout = Utils.findRequiredViewAsType(source, R.id.currency_selector, "field 'currencySelectorLayout'", ConstraintLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
        // The seven period buttons share timePeriodButtonClick, each passing its own View, so the
        // handler must decide the period from the view it receives.
        view = Utils.findRequiredView(source, R.id.one_day_button, "field 'oneDayButton' and method 'timePeriodButtonClick'");
        target.oneDayButton = Utils.castView(view, R.id.one_day_button, "field 'oneDayButton'", Button.class);
        viewOneDayButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timePeriodButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.one_week_button, "field 'oneWeekButton' and method 'timePeriodButtonClick'");
        target.oneWeekButton = Utils.castView(view, R.id.one_week_button, "field 'oneWeekButton'", Button.class);
        viewOneWeekButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timePeriodButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.one_month_button, "field 'oneMonthButton' and method 'timePeriodButtonClick'");
        target.oneMonthButton = Utils.castView(view, R.id.one_month_button, "field 'oneMonthButton'", Button.class);
        viewOneMonthButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timePeriodButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.three_month_button, "field 'threeMonthButton' and method 'timePeriodButtonClick'");
        target.threeMonthButton = Utils.castView(view, R.id.three_month_button, "field 'threeMonthButton'", Button.class);
        viewThreeMonthButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timePeriodButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.one_year_button, "field 'oneYearButton' and method 'timePeriodButtonClick'");
        target.oneYearButton = Utils.castView(view, R.id.one_year_button, "field 'oneYearButton'", Button.class);
        viewOneYearButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timePeriodButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.five_year_button, "field 'fiveYearButton' and method 'timePeriodButtonClick'");
        target.fiveYearButton = Utils.castView(view, R.id.five_year_button, "field 'fiveYearButton'", Button.class);
        viewFiveYearButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timePeriodButtonClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ten_year_button, "field 'tenYearButton' and method 'timePeriodButtonClick'");
        target.tenYearButton = Utils.castView(view, R.id.ten_year_button, "field 'tenYearButton'", Button.class);
        viewTenYearButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.timePeriodButtonClick(v);
            }
        });
        // Info tile, rate and date views get no listener, so unbind only nulls their fields.
        target.infoTile = Utils.findRequiredViewAsType(source, R.id.info_tile, "field 'infoTile'", ConstraintLayout.class);
        target.infoTileLowTitle = Utils.findRequiredViewAsType(source, R.id.info_tile_low_title, "field 'infoTileLowTitle'", TextView.class);
        target.infoTileLowAmount = Utils.findRequiredViewAsType(source, R.id.info_tile_low_amount, "field 'infoTileLowAmount'", TextView.class);
        target.infoTileHighTitle = Utils.findRequiredViewAsType(source, R.id.info_tile_high_title, "field 'infoTileHighTitle'", TextView.class);
        target.infoTileHighAmount = Utils.findRequiredViewAsType(source, R.id.info_tile_high_amount, "field 'infoTileHighAmount'", TextView.class);
        target.infoTileConversion = Utils.findRequiredViewAsType(source, R.id.info_tile_conversion, "field 'infoTileConversion'", TextView.class);
        target.lowRateText = Utils.findRequiredViewAsType(source, R.id.low_rate_text, "field 'lowRateText'", TextView.class);
        target.currentRateText = Utils.findRequiredViewAsType(source, R.id.current_rate_text, "field 'currentRateText'", TextView.class);
        target.highRateText = Utils.findRequiredViewAsType(source, R.id.high_rate_text, "field 'highRateText'", TextView.class);
        target.lowDateText = Utils.findRequiredViewAsType(source, R.id.low_date_text, "field 'lowDateText'", TextView.class);
        target.currentDateText = Utils.findRequiredViewAsType(source, R.id.current_date_text, "field 'currentDateText'", TextView.class);
        target.highDateText = Utils.findRequiredViewAsType(source, R.id.high_date_text, "field 'highDateText'", TextView.class);
        target.lowHighLayout = Utils.findRequiredViewAsType(source, R.id.low_high_layout, "field 'lowHighLayout'", ConstraintLayout.class);
        target.startEndLayout = Utils.findRequiredViewAsType(source, R.id.start_end_layout, "field 'startEndLayout'", ConstraintLayout.class);
        // The inverse image gets no fragment field and no cast, so any View class is accepted for
        // this id.
        view = Utils.findRequiredView(source, R.id.inverse_image, "method 'swapCurrenciesButtonClicked'");
        viewInverseImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.swapCurrenciesButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.chart_share_button, "method 'onChartShareButtonClicked'");
        viewChartShareButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChartShareButtonClicked();
            }
        });

        // Colours and drawables go through ContextCompat using the root view's context, so they
        // resolve against that context's resources. Dimensions and strings come from its
        // Resources.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.colorGrey = ContextCompat.getColor(context, R.color.grey);
        target.colorWhite = ContextCompat.getColor(context, R.color.white);
        target.chartGrid = ContextCompat.getColor(context, R.color.chart_grid);
        target.chartPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
        target.chartAxis = ContextCompat.getColor(context, R.color.chart_axis);
        target.chartAxisDark = ContextCompat.getColor(context, R.color.chart_axis_dark);
        target.colorRed = ContextCompat.getColor(context, R.color.red);
        target.colorGreen = ContextCompat.getColor(context, R.color.green);
        // getDimensionPixelSize rounds to whole pixels, while getDimension keeps the fraction. For
        // example, a value of 3.75 px becomes 4 for the flag width but stays 3.75 for the trigger
        // distances and the margin.
        target.flagWidth = res.getDimensionPixelSize(R.dimen.flag_medium_width);
        target.hightlightTriggerDistance = res.getDimension(R.dimen.chart_highlight_trigger_distance);
        target.dragTriggerDistance = res.getDimension(R.dimen.chart_drag_trigger_distance);
        target.scaleTriggerDistance = res.getDimension(R.dimen.chart_scale_trigger_distance);
        target.activityHorizontalMargin = res.getDimension(R.dimen.activity_horizontal_margin);
        // Both circle backgrounds are resolved once here and then held by the fragment. unbind
        // does not clear these drawables.
        target.blueBackground = ContextCompat.getDrawable(context, R.drawable.ic_circle_blue_background);
        target.transparentBackground = ContextCompat.getDrawable(context, R.drawable.ic_circle_transparent_background);
        // Strings are fixed at bind time; they update after a configuration change only if binding
        // runs again.
        target.errorLoadingCharts = res.getString(R.string.error_loading_charts);
        target.generalErrorMessage = res.getString(R.string.general_error_message);
        target.errorGeneratingChartImage = res.getString(R.string.error_generating_chart_image);
        target.errorSameCurrencies = res.getString(R.string.same_from_to_currencies);
        target.fromCurrencyTitle = res.getString(R.string.from_currency_title);
        target.toCurrencyTitle = res.getString(R.string.to_currency_title);
        target.dismissText = res.getString(R.string.dismiss);
        target.conversionToText = res.getString(R.string.conversion_to);
        target.percentDifferenceText = res.getString(R.string.percent_difference);
        target.latestRatesError = res.getString(R.string.latest_rates);
    }

    /**
     * The target is read into a local, checked for null and cleared before anything else. A second
     * call therefore throws IllegalStateException rather than touching views already set to null.
     */
    @Override
    public void unbind() {
        ChartsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the thirty view fields are nulled. The colours, dimensions, drawables and strings
        // assigned in the constructor stay on the fragment.
        target.swipeRefreshLayout = null;
        target.fromButton = null;
        target.toButton = null;
        target.lineChart = null;
        target.errorLayout = null;
        target.connectionErrorText = null;
        target.connectionErrorProgressBar = null;
        target.currencySelectorLayout = null;
        target.rootLayout = null;
        target.oneDayButton = null;
        target.oneWeekButton = null;
        target.oneMonthButton = null;
        target.threeMonthButton = null;
        target.oneYearButton = null;
        target.fiveYearButton = null;
        target.tenYearButton = null;
        target.infoTile = null;
        target.infoTileLowTitle = null;
        target.infoTileLowAmount = null;
        target.infoTileHighTitle = null;
        target.infoTileHighAmount = null;
        target.infoTileConversion = null;
        target.lowRateText = null;
        target.currentRateText = null;
        target.highRateText = null;
        target.lowDateText = null;
        target.currentDateText = null;
        target.highDateText = null;
        target.lowHighLayout = null;
        target.startEndLayout = null;

        // For each clickable view the listener is removed before the binder's reference to it is
        // dropped. Removing the listener frees the captured fragment; nulling the reference first
        // would make the next call throw.
        viewFromButton.setOnClickListener(null);
        viewFromButton = null;
        viewToButton.setOnClickListener(null);
        viewToButton = null;
        viewConnectionErrorLayout.setOnClickListener(null);
        viewConnectionErrorLayout = null;
        viewOneDayButton.setOnClickListener(null);
        viewOneDayButton = null;
        viewOneWeekButton.setOnClickListener(null);
        viewOneWeekButton = null;
        viewOneMonthButton.setOnClickListener(null);
        viewOneMonthButton = null;
        viewThreeMonthButton.setOnClickListener(null);
        viewThreeMonthButton = null;
        viewOneYearButton.setOnClickListener(null);
        viewOneYearButton = null;
        viewFiveYearButton.setOnClickListener(null);
        viewFiveYearButton = null;
        viewTenYearButton.setOnClickListener(null);
        viewTenYearButton = null;
        viewInverseImage.setOnClickListener(null);
        viewInverseImage = null;
        viewChartShareButton.setOnClickListener(null);
        viewChartShareButton = null;
    }
}
