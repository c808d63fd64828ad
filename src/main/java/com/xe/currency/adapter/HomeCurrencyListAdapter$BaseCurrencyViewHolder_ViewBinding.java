/*
 * Connects a base-currency row holder to its inflated layout. The constructor looks up each
 * required child view by id and stores it on the holder. It attaches a debounced click on the card
 * that calls openCalculator, and it reads two colors, the flag dimension and two description
 * strings from the view's resources. unbind undoes the view half of this work: it nulls the
 * holder's view fields and removes the card listener, but it leaves the resource-backed values in
 * place.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class HomeCurrencyListAdapter$BaseCurrencyViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear the holder's fields. unbind nulls it, so unbind is meant to run
   * once per binding.
   */
  private HomeCurrencyListAdapter.BaseCurrencyViewHolder target;

  private View cardView;

  public HomeCurrencyListAdapter$BaseCurrencyViewHolder_ViewBinding(final HomeCurrencyListAdapter.BaseCurrencyViewHolder target,
      View source) {
    this.target = target;

    // The quoted name is used only in the error ButterKnife raises when the id is missing or the
    // view has the wrong type.
    target.currencyFlag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'currencyFlag'", ImageView.class);
    target.currencyCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'currencyCode'", TextView.class);
    target.currencyName = Utils.findRequiredViewAsType(source, R.id.name, "field 'currencyName'", TextView.class);
    target.baseAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'baseAmount'", TextView.class);
    target.amountDivider = Utils.findRequiredView(source, R.id.amount_divider, "field 'amountDivider'");
    target.calculatorIcon = Utils.findRequiredViewAsType(source, R.id.calculator_icon, "field 'calculatorIcon'", ImageView.class);
    // The card gets no holder field of its own. Its only binding is the click handler, which is
    // why the label names a method.
    cardView = Utils.findRequiredView(source, R.id.card_view_currency, "method 'openCalculator'");
    // Debounced, so a rapid double tap reaches openCalculator once.
    cardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCalculator();
      }
    });

    // Colors, the dimension and the strings are resolved once here, from the row's own context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorYellow = ContextCompat.getColor(context, R.color.yellow);
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.flagWidth = res.getDimension(R.dimen.flag_large_width);
    target.baseCurrencyDescription = res.getString(R.string.base_currency_description);
    target.currencyFlagDescription = res.getString(R.string.currency_flag_description);
  }

  @Override
  public void unbind() {
    HomeCurrencyListAdapter.BaseCurrencyViewHolder target = this.target;
    this.target = null;

    target.currencyFlag = null;
    target.currencyCode = null;
    target.currencyName = null;
    target.baseAmount = null;
    target.amountDivider = null;
    target.calculatorIcon = null;

    // Removing the listener drops the card's reference to the holder before this object lets go of
    // the card.
    cardView.setOnClickListener(null);
    cardView = null;
  }
}
