/*
 * Lets the user pick a from and a to currency for a chart, using two lists over the active
 * currencies. setCurrencies must run first, because it builds the shared adapter, binds the
 * children and creates the animators that the other methods use. Tapping either selected currency
 * slides the lists down and saves the current pair. The lists then change the pair live and the
 * inverse button swaps it. Cancel or a tap on the faded background restores the saved pair, and OK
 * tells the ChartCurrenciesListener about a change.
 */
package com.xe.currency.ui.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.xe.currency.R;
import com.xe.currency.adapter.CurrencyListAdapter;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.ui.ChartCurrenciesListener;
import com.xe.currency.ui.anim.DropDownAnimator;
import com.xe.currency.ui.anim.InverseAnimator;

public class DoubleCurrencyDropdown extends RelativeLayout
        implements Animator.AnimatorListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private CurrencyListAdapter adapter;
    private ListView fromList;
    private ListView toList;
    private ChartCurrency fromChart;
    private ChartCurrency toChart;
    private InverseAnimator inverseAnimator;
    private DropDownAnimator dropdownAnimator;
    private ChartCurrenciesListener chartCurrenciesListener;
    private CurrencyData fromCurrency;
    private CurrencyData toCurrency;
    private CurrencyData savedFromCurrency;
    private CurrencyData savedToCurrency;

    public DoubleCurrencyDropdown(Context context) {
        super(context);
        initViews(context);
    }

    public DoubleCurrencyDropdown(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DoubleCurrencyDropdown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Inflates into this layout itself, so this view's findViewById finds the children.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.currency_dropdown_double, this);
    }

    /**
     * Both lists share one adapter filled from the active list. Each code is matched on its own, so
     * when the two codes are equal both fields are set. A code that is not in the list leaves its
     * field unchanged.
     */
    public void setCurrencies(String fromCode, String toCode) {
        adapter = new CurrencyListAdapter(getContext());
        for (CurrencyData currency : CurrenciesDataManager.getInstance(getContext()).getActiveList()) {
            adapter.add(currency);
        }

        ImageView cancelImage = (ImageView) findViewById(R.id.changeCurCancel);
        ImageView okayImage = (ImageView) findViewById(R.id.changeCurOkay);
        LinearLayout dropdownContainer = (LinearLayout) findViewById(R.id.drop_down_container);
        fromList = (ListView) findViewById(R.id.listFrom);
        toList = (ListView) findViewById(R.id.listTo);
        fromChart = (ChartCurrency) findViewById(R.id.selectedFrom);
        toChart = (ChartCurrency) findViewById(R.id.selectedTo);
        ImageView inverseView = (ImageView) findViewById(R.id.inverseButton);
        View fade = findViewById(R.id.fade_behind);

        fromList.setAdapter(adapter);
        toList.setAdapter(adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            CurrencyData data = adapter.getItem(i);
            if (data.getCode().equals(fromCode)) {
                this.fromCurrency = adapter.getItem(i);
            }
            if (data.getCode().equals(toCode)) {
                this.toCurrency = adapter.getItem(i);
            }
        }

        fromChart.setData(fromCurrency, getContext().getString(R.string.graph_from_label));
        toChart.setData(toCurrency, getContext().getString(R.string.graph_to_label));

        okayImage.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        inverseView.setOnClickListener(this);
        fromList.setOnItemClickListener(this);
        toList.setOnItemClickListener(this);
        toChart.setOnClickListener(this);
        fromChart.setOnClickListener(this);
        fade.setOnClickListener(this);

        // Marks the chosen rows by clicking them through onItemClick. This must happen before the
        // animators exist, because onItemClick skips its fade-out check while dropdownAnimator is
        // null.
        syncListSelection();

        dropdownAnimator = new DropDownAnimator(getContext(), dropdownContainer, fade);
        inverseAnimator = new InverseAnimator(this);
    }

    public void setChartCurrenciesListener(ChartCurrenciesListener listener) {
        this.chartCurrenciesListener = listener;
    }

    /**
     * Saves the pair only while the dropdown is hidden, so a second tap while it is open keeps the
     * pair from before it opened.
     */
    private void openDropdown() {
        if (!isDropdownVisible()) {
            this.savedFromCurrency = fromCurrency;
            this.savedToCurrency = toCurrency;
            dropdownAnimator.slideDown();
        }
    }

    private void closeDropdown() {
        dropdownAnimator.slideUp();
    }

    /**
     * Compares codes with the pair saved by openDropdown. A swapped pair only refreshes the chart,
     * any other change reports the new pair, and an unchanged pair reports nothing. Example: saved
     * USD to EUR, then EUR to USD refreshes, while EUR to GBP reports a change.
     */
    private void confirmSelection() {
        if (fromCurrency.getCode().equals(savedToCurrency.getCode())
                && toCurrency.getCode().equals(savedFromCurrency.getCode())) {
            chartCurrenciesListener.refreshChart();
        } else if (! (fromCurrency.getCode().equals(savedFromCurrency.getCode())
                && toCurrency.getCode().equals(savedToCurrency.getCode()))) {
            chartCurrenciesListener.onCurrenciesChanged(fromCurrency, toCurrency);
        }
        closeDropdown();
    }

    /**
     * Restoring before syncing makes the list selections match the saved pair again.
     */
    private void cancelSelection() {
        restoreSelection();
        syncListSelection();
        closeDropdown();
    }

    /**
     * Only the current pair is swapped; the saved pair stays as it was, so cancel still returns to
     * it.
     */
    private void swapCurrencies() {
        inverseAnimator.animateSwap(fromChart, toChart);
        CurrencyData tmp = fromCurrency;
        fromCurrency = toCurrency;
        toCurrency = tmp;
        fromChart.setCurrency(fromCurrency);
        toChart.setCurrency(toCurrency);
    }

    /**
     * The container's visibility is the open state that openDropdown and onAnimationEnd read.
     */
    private boolean isDropdownVisible() {
        View dropdown = findViewById(R.id.drop_down_container);
        return (dropdown.getVisibility() == View.VISIBLE);
    }

    private void restoreSelection() {
        fromChart.setCurrency(savedFromCurrency);
        toChart.setCurrency(savedToCurrency);
        fromCurrency = savedFromCurrency;
        toCurrency = savedToCurrency;
    }

    /**
     * Skips when either side is unset. Each matching row is clicked through performItemClick with
     * no view and id -1, which runs onItemClick for that list.
     */
    private void syncListSelection() {
        if (fromCurrency == null || toCurrency == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            if (fromCurrency.getCode().equals(adapter.getItem(i).getCode())) {
                fromList.performItemClick(null, i, -1L);
            }
            if (toCurrency.getCode().equals(adapter.getItem(i).getCode())) {
                toList.performItemClick(null, i, -1L);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks during a fade-out are dropped; OK and cancel set this flag before closing, so
        // repeated taps during the slide-up are ignored.
        if (dropdownAnimator.isFadeOutAnimating()) {
            return;
        }
        switch (v.getId()) {
            case R.id.changeCurOkay:
                dropdownAnimator.setFadeOutAnimating(true);
                confirmSelection();
                break;
            case R.id.fade_behind:
            case R.id.changeCurCancel:
                dropdownAnimator.setFadeOutAnimating(true);
                cancelSelection();
                break;
            case R.id.inverseButton:
                swapCurrencies();
                break;
            case R.id.selectedFrom:
            case R.id.selectedTo:
                openDropdown();
                break;
        }
    }



    /**
     * The position indexes the shared adapter, so it means the same currency in both lists; the
     * parent's id decides which side changes. Both fields must be set before this runs, because
     * the analytics text reads both codes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dropdownAnimator != null && dropdownAnimator.isFadeOutAnimating()) {
            return;
        }
        CurrencyData selectedCurrency = adapter.getItem(position);
        int listId = parent.getId();
        switch (listId) {
            case R.id.listFrom:
                fromCurrency = selectedCurrency;
                fromChart.setCurrency(fromCurrency);
                break;
            case R.id.listTo:
                toCurrency = selectedCurrency;
                toChart.setCurrency(toCurrency);
                break;
        }
        String content = String.format("From: %s, To: %s", fromCurrency.getCode(), toCurrency.getCode());
        AnalyticsManager.trackEvent(getContext(), "From and To Change", "Changed the From & To values", content, -1);
    }

    /**
     * Runs for any animation that has this view as its listener: it syncs the list selections and,
     * once the dropdown is hidden, refreshes the chart.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        syncListSelection();
        if (!isDropdownVisible()) {
            chartCurrenciesListener.refreshChart();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // ignore
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // ignore
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // ignore
    }
}
