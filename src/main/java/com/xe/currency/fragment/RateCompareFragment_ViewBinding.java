/*
 * Binds the views of a RateCompareFragment layout into the fragment's fields, attaches four
 * debounced click listeners that call its handler methods, and copies colors, dimensions and
 * strings from resources into it. The constructor does every lookup once, against the given root
 * view. unbind() undoes only the view half: it nulls the fragment's view fields and detaches the
 * listeners through the four View fields kept here. Construct once and unbind once; after the
 * first unbind, target is null and a second call throws.
 */
package com.xe.currency.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class RateCompareFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared, which is how unbind detects a repeated
   * call.
   */
  private RateCompareFragment target;

  /**
   * Views that received listeners are kept here, so unbind can still reach them after it has
   * nulled the fragment's fields; the inverse image has no fragment field, so this is its only
   * reference.
   */
  private View connectionErrorLayoutView;

  private View fromButtonView;

  private View toButtonView;

  private View inverseImageView;

  /**
   * source is the inflated root; each lookup is a required one, so a layout missing any of these
   * ids fails here with the description string naming the field or method.
   */
  public RateCompareFragment_ViewBinding(final RateCompareFragment target, View source) {
    this.target = target;

    View view;
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mainContent'", ConstraintLayout.class);
    // One lookup serves three uses: the fragment field, the kept reference for unbind, and the
    // retry listener.
    view = Utils.findRequiredView(source, R.id.connection_error_layout, "field 'errorContent' and method 'retryHistoricRateRequest'");
    target.errorContent = view;
    connectionErrorLayoutView = view;
    // Debouncing filters rapid repeated taps, so a double tap on the error layout starts one retry
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryHistoricRateRequest();
      }
    });
    target.connectionErrorText = Utils.findRequiredViewAsType(source, R.id.connection_error_textview, "field 'connectionErrorText'", TextView.class);
    target.connectionErrorProgressBar = Utils.findRequiredViewAsType(source, R.id.connection_error_progress_bar, "field 'connectionErrorProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.from_button, "field 'fromButton' and method 'currencySelectorButtonClicked'");
    // The plain View is looked up first and then cast, so the fragment gets a Button-typed field
    // while the same instance receives the listener below.
    target.fromButton = Utils.castView(view, R.id.from_button, "field 'fromButton'", Button.class);
    fromButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The from and to buttons share this handler and pass the clicked view, so the handler
        // must tell them apart from that argument.
        target.currencySelectorButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_button, "field 'toButton' and method 'currencySelectorButtonClicked'");
    target.toButton = Utils.castView(view, R.id.to_button, "field 'toButton'", Button.class);
    toButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.currencySelectorButtonClicked(p0);
      }
    });
    target.fromAmountText = Utils.findRequiredViewAsType(source, R.id.from_amount, "field 'fromAmountText'", EditText.class);
    target.toAmountText = Utils.findRequiredViewAsType(source, R.id.to_amount, "field 'toAmountText'", EditText.class);
    target.transactionDateText = Utils.findRequiredViewAsType(source, R.id.transaction_date, "field 'transactionDateText'", EditText.class);
    target.yourCostText = Utils.findRequiredViewAsType(source, R.id.your_cost, "field 'yourCostText'", TextView.class);
    target.midmarketRateText = Utils.findRequiredViewAsType(source, R.id.midmarket_rate, "field 'midmarketRateText'", TextView.class);
    target.yourTransactionRateText = Utils.findRequiredViewAsType(source, R.id.your_rate, "field 'yourTransactionRateText'", TextView.class);
    target.closestAvailableTextView = Utils.findRequiredViewAsType(source, R.id.closest_available, "field 'closestAvailableTextView'", TextView.class);
    // This view is bound only for its click; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.inverse_image, "method 'swapCurrenciesButtonClicked'");
    inverseImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.swapCurrenciesButtonClicked();
      }
    });

    // Resource values are read once at bind time and, unlike the views, are left on the fragment
    // by unbind.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns a resolved ARGB int, so the fragment stores ready-to-use
    // colors rather than resource ids.
    target.colorBlack = ContextCompat.getColor(context, R.color.black);
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.colorYellow = ContextCompat.getColor(context, R.color.yellow);
    // getDimension returns pixels as a float, already scaled for the display density.
    target.flagWidth = res.getDimension(R.dimen.flag_medium_width);
    target.editTextSymbolWidth = res.getDimension(R.dimen.symbol_small_width);
    target.amountSymbolWidth = res.getDimension(R.dimen.symbol_large_width);
    target.noRateAvailable = res.getString(R.string.no_rate_available);
    target.rateFormatString = res.getString(R.string.rate_format);
    target.costFormatString = res.getString(R.string.cost_format);
    target.closestAvailableString = res.getString(R.string.closest_available);
    target.invalidAmountString = res.getString(R.string.no_amounts);
    target.loadingString = res.getString(R.string.loading);
    target.errorLoadingHistoricRates = res.getString(R.string.error_loading_historic_rates);
    target.errorSameCurrencies = res.getString(R.string.same_from_to_currencies);
    target.dateInFutureError = res.getString(R.string.date_in_future);
    target.connectionError = res.getString(R.string.cannot_connect_error);
    target.dismissString = res.getString(R.string.dismiss);
    target.fromCurrencyTitle = res.getString(R.string.from_currency_title);
    target.toCurrencyTitle = res.getString(R.string.to_currency_title);
  }

  /**
   * Clears the view fields and detaches the click listeners; the resource values stay. A second
   * call throws.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first while the fragment's fields are still
    // cleared through the copy.
    RateCompareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainContent = null;
    target.errorContent = null;
    target.connectionErrorText = null;
    target.connectionErrorProgressBar = null;
    target.fromButton = null;
    target.toButton = null;
    target.fromAmountText = null;
    target.toAmountText = null;
    target.transactionDateText = null;
    target.yourCostText = null;
    target.midmarketRateText = null;
    target.yourTransactionRateText = null;
    target.closestAvailableTextView = null;

    // The anonymous listeners capture the fragment, so detaching them stops these views from
    // keeping it reachable after unbind.
    connectionErrorLayoutView.setOnClickListener(null);
    connectionErrorLayoutView = null;
    fromButtonView.setOnClickListener(null);
    fromButtonView = null;
    toButtonView.setOnClickListener(null);
    toButtonView = null;
    inverseImageView.setOnClickListener(null);
    inverseImageView = null;
  }
}
