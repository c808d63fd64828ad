/*
 * Connects a non-base currency row holder to its inflated layout. The constructor fills the
 * holder's swipe container, flag, text and quick-action button fields by id, and it wires a
 * debounced card click to makeBaseCurrency. It then copies one color, the flag dimension and five
 * format or description strings from resources onto the holder. unbind nulls every view field and
 * detaches the card listener, but it leaves the resource values set. Because this object forgets
 * its target during unbind, unbind is meant to be called only once.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currency.R;
import com.xe.swipereveallayout.SwipeRevealLayout;

public class HomeCurrencyListAdapter$CurrencyViewHolder_ViewBinding implements Unbinder {
  private HomeCurrencyListAdapter.CurrencyViewHolder target;

  /**
   * Held only so unbind can remove its click listener; the holder has no field for the card.
   */
  private View cardView;

  public HomeCurrencyListAdapter$CurrencyViewHolder_ViewBinding(final HomeCurrencyListAdapter.CurrencyViewHolder target,
      View source) {
    this.target = target;

    // The swipe container is typed as SwipeRevealLayout, so the lookup fails if the layout puts a
    // different view class under this id.
    target.swipeRevealLayout = Utils.findRequiredViewAsType(source, R.id.swipe_reveal_layout, "field 'swipeRevealLayout'", SwipeRevealLayout.class);
    target.currencyFlag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'currencyFlag'", ImageView.class);
    target.currencyCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'currencyCode'", TextView.class);
    target.currencyName = Utils.findRequiredViewAsType(source, R.id.name, "field 'currencyName'", TextView.class);
    target.currencyAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'currencyAmount'", TextView.class);
    target.unitConversion = Utils.findRequiredViewAsType(source, R.id.unit_conversion, "field 'unitConversion'", TextView.class);
    // Only the views are bound here. The holder's bind sets the click listeners for these buttons
    // on every bind.
    target.chartsButton = Utils.findRequiredViewAsType(source, R.id.charts_button, "field 'chartsButton'", ImageButton.class);
    target.createAlertButton = Utils.findRequiredViewAsType(source, R.id.create_rate_alert_button, "field 'createAlertButton'", ImageButton.class);
    // The quoted label appears only in the error raised when the id is absent. The card exists
    // here solely to route taps.
    cardView = Utils.findRequiredView(source, R.id.card_view_currency, "method 'makeBaseCurrency'");
    // Debouncing stops a quick double tap from running the base-currency swap twice.
    cardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.makeBaseCurrency();
      }
    });

    // Strings such as the amount and rate formats are read once per holder, not on each bind.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorBlack = ContextCompat.getColor(context, R.color.black);
    target.flagWidth = res.getDimension(R.dimen.flag_large_width);
    target.amountFormat = res.getString(R.string.amount_format);
    target.currencyFlagDescription = res.getString(R.string.currency_flag_description);
    target.noRate = res.getString(R.string.no_rate);
    target.rateFormat = res.getString(R.string.rate_format);
    target.currencyListItemDescription = res.getString(R.string.currency_list_item_description);
  }

  @Override
  public void unbind() {
    HomeCurrencyListAdapter.CurrencyViewHolder target = this.target;
    this.target = null;

    target.swipeRevealLayout = null;
    target.currencyFlag = null;
    target.currencyCode = null;
    target.currencyName = null;
    target.currencyAmount = null;
    target.unitConversion = null;
    target.chartsButton = null;
    target.createAlertButton = null;

    // Detaching first means the card stops referencing the holder once this binding is released.
    cardView.setOnClickListener(null);
    cardView = null;
  }
}
