/*
 * Binds CurrencyConverterFragment's view fields, click handlers, strings and one dimension from an
 * inflated layout, and clears them again in unbind. The constructor does every lookup at once
 * against the given root view. unbind nulls the view fields and detaches both click listeners, and
 * it may run only once.
 */
package com.xe.currency.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class CurrencyConverterFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value means the bindings were already released.
     */
    private CurrencyConverterFragment target;

    /**
     * Kept so that unbind can detach the click listeners from the refresh and edit buttons.
     */
    private View pressedView;
    private View pressedView1;

    public CurrencyConverterFragment_ViewBinding(final CurrencyConverterFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the quoted field, when the id is missing or the view
        // has another type.
        target.currencyRecyclerView = Utils.findRequiredViewAsType(source, R.id.currency_recycler_view, "field 'currencyRecyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.ratesLoadingSpinner = Utils.findRequiredViewAsType(source, R.id.rates_loading_spinner, "field 'ratesLoadingSpinner'", ProgressBar.class);
        target.ratesTimerDummy = Utils.findRequiredViewAsType(source, R.id.rates_timer_dummy, "field 'ratesTimerDummy'", ProgressBar.class);
        target.ratesTimerTextView = Utils.findRequiredViewAsType(source, R.id.rates_timer_textview, "field 'ratesTimerTextView'", TextView.class);
        target.refreshBorder = Utils.findRequiredViewAsType(source, R.id.refresh_border, "field 'refreshBorder'", ProgressBar.class);
        // The view is found as a plain View first, so the same view can be cast into the field and
        // also given the click listener.
        view = Utils.findRequiredView(source, R.id.refresh_button, "field 'refreshButton' and method 'onRefreshClicked'");
        target.refreshButton = Utils.castView(view, R.id.refresh_button, "field 'refreshButton'", ImageView.class);
        pressedView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap leads to one
        // onRefreshClicked call.
        pressedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRefreshClicked();
            }
        });

        target.lastUpdatedText = Utils.findRequiredViewAsType(source, R.id.last_updated_text, "field 'lastUpdatedText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.edit_currencies_button, "field 'editCurrenciesButton' and method 'editCurrencyButtonClick'");
        target.editCurrenciesButton = Utils.castView(view, R.id.edit_currencies_button, "field 'editCurrenciesButton'", ConstraintLayout.class);
        pressedView1 = view;
        pressedView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.editCurrencyButtonClick();
            }
        });

        // Resources are read once, at bind time. dismiss and dismissMessage both load the same
        // string resource.
        final Resources resources = source.getContext().getResources();

        target.calculatorBottomPaddingXXLarge = resources.getDimensionPixelSize(R.dimen.padding_xx_large);

        target.errorLoadingRates = resources.getString(R.string.error_loading_rates);
        target.dismiss = resources.getString(R.string.dismiss);
        target.updatedTimestampString = resources.getString(R.string.updated_timestamp);
        target.connectionError = resources.getString(R.string.cannot_connect_error);
        target.latestRates = resources.getString(R.string.latest_rates);
        target.dismissMessage = resources.getString(R.string.dismiss);
    }

    @Override
    public void unbind() {
        CurrencyConverterFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.currencyRecyclerView = null;
        target.swipeRefreshLayout = null;
        target.progressBar = null;
        target.ratesLoadingSpinner = null;
        target.ratesTimerDummy = null;
        target.ratesTimerTextView = null;
        target.refreshBorder = null;
        target.refreshButton = null;
        target.lastUpdatedText = null;
        target.editCurrenciesButton = null;
        pressedView.setOnClickListener(null);
        pressedView1.setOnClickListener(null);
        pressedView = null;
        pressedView1 = null;
    }
}
