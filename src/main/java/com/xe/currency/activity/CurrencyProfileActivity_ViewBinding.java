/*
 * Connects a CurrencyProfileActivity to the views of its inflated layout and to resource values,
 * and later removes the click handlers it set. The constructor looks up each required view by id,
 * casts it to the field's type and writes it into the target. Four of those views also get click
 * listeners that call back into the target. The raw view references kept here exist only so that
 * unbind can detach those listeners. Construction must come after the layout is set, and unbind is
 * the last call the binding expects.
 */
package com.xe.currency.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class CurrencyProfileActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in here; set to null by unbind.
   */
  private CurrencyProfileActivity target;

  /**
   * Kept only so unbind can remove the listener set on the flag image; the next three view fields
   * serve the same purpose for their views.
   */
  private View flagImageView;

  private View currencyNameView;

  private View errorContentView;

  private View selectCurrencyArrowView;

  /**
   * Every lookup is made against source, so the activity's content view must already be inflated.
   * A missing id, or a view of another type, ends construction with an exception that names the
   * field given in the description string.
   */
  public CurrencyProfileActivity_ViewBinding(final CurrencyProfileActivity target, View source) {
    this.target = target;

    View view;
    target.currencyProfileConstraintLayout = Utils.findRequiredViewAsType(source, R.id.currency_profile_constraint_layout, "field 'currencyProfileConstraintLayout'", ConstraintLayout.class);
    // The flag image is both a field and a click target, so it is found once as a plain View, cast
    // for the field, and kept uncast for the listener.
    view = Utils.findRequiredView(source, R.id.flag_image_view, "field 'currencyFlag' and method 'selectCurrency'");
    target.currencyFlag = Utils.castView(view, R.id.flag_image_view, "field 'currencyFlag'", ImageView.class);
    flagImageView = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a double tap calls selectCurrency once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCurrency();
      }
    });
    // The currency name text triggers the same selectCurrency call as the flag, which gives two
    // tap targets for one action.
    view = Utils.findRequiredView(source, R.id.currency_name_text_view, "field 'currencyName' and method 'selectCurrency'");
    target.currencyName = Utils.castView(view, R.id.currency_name_text_view, "field 'currencyName'", TextView.class);
    currencyNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCurrency();
      }
    });
    // The error layout is stored untyped because its field needs only View; a tap anywhere on it
    // asks the activity to retry the profile request.
    view = Utils.findRequiredView(source, R.id.connection_error_layout, "field 'errorContent' and method 'retryProfileDataRequest'");
    target.errorContent = view;
    errorContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retryProfileDataRequest();
      }
    });
    target.connectionErrorText = Utils.findRequiredViewAsType(source, R.id.connection_error_textview, "field 'connectionErrorText'", TextView.class);
    target.connectionErrorProgressBar = Utils.findRequiredViewAsType(source, R.id.connection_error_progress_bar, "field 'connectionErrorProgressBar'", ProgressBar.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nicknames = Utils.findRequiredViewAsType(source, R.id.nicknames, "field 'nicknames'", TextView.class);
    target.symbols = Utils.findRequiredViewAsType(source, R.id.symbols, "field 'symbols'", TextView.class);
    target.coinsFreq = Utils.findRequiredViewAsType(source, R.id.frequently_used_coins, "field 'coinsFreq'", TextView.class);
    target.coinsRare = Utils.findRequiredViewAsType(source, R.id.rarely_used_coins, "field 'coinsRare'", TextView.class);
    target.banknotesFreq = Utils.findRequiredViewAsType(source, R.id.frequently_used_banknotes, "field 'banknotesFreq'", TextView.class);
    target.banknotesRare = Utils.findRequiredViewAsType(source, R.id.rarely_used_banknotes, "field 'banknotesRare'", TextView.class);
    target.profileInfo = Utils.findRequiredViewAsType(source, R.id.profile_info, "field 'profileInfo'", ConstraintLayout.class);
    target.coinsRareHeading = Utils.findRequiredViewAsType(source, R.id.rarely_used_coins_heading, "field 'coinsRareHeading'", TextView.class);
    target.banknotesRareHeading = Utils.findRequiredViewAsType(source, R.id.rarely_used_banknotes_heading, "field 'banknotesRareHeading'", TextView.class);
    target.coinsFreqHeading = Utils.findRequiredViewAsType(source, R.id.frequently_used_coins_heading, "field 'coinsFreqHeading'", TextView.class);
    target.coinsHeading = Utils.findRequiredViewAsType(source, R.id.coins_heading, "field 'coinsHeading'", TextView.class);
    target.banknotesFreqHeading = Utils.findRequiredViewAsType(source, R.id.frequently_used_banknotes_heading, "field 'banknotesFreqHeading'", TextView.class);
    target.banknotesHeading = Utils.findRequiredViewAsType(source, R.id.banknotes_heading, "field 'banknotesHeading'", TextView.class);
    target.nicknamesHeading = Utils.findRequiredViewAsType(source, R.id.nicknames_heading, "field 'nicknamesHeading'", TextView.class);
    target.symbolsHeading = Utils.findRequiredViewAsType(source, R.id.symbols_heading, "field 'symbolsHeading'", TextView.class);
    // The arrow has no field, only a click handler, and it is the third tap target for
    // selectCurrency.
    view = Utils.findRequiredView(source, R.id.select_currency_arrow, "method 'selectCurrency'");
    selectCurrencyArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCurrency();
      }
    });

    // Resource values are read once here from the context of source, so they follow the
    // configuration, such as locale and density, that is active at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorBlack = ContextCompat.getColor(context, R.color.black);
    // getDimensionPixelSize converts the dimension to a whole number of pixels for the current
    // display density.
    target.flagWidth = res.getDimensionPixelSize(R.dimen.flag_large_width);
    target.currencyTextFormat = res.getString(R.string.currency_text_format);
    target.symbolFormat = res.getString(R.string.symbol_format);
    target.cannotConnectError = res.getString(R.string.cannot_connect_error);
    target.dismissString = res.getString(R.string.dismiss);
    target.currencyFlagDescription = res.getString(R.string.currency_flag_description);
    target.currencyToolbarTitle = res.getString(R.string.currency_title);
  }

  @Override
  public void unbind() {
      // Drops the link to the activity first, then detaches the four listeners so the views no
      // longer call into it.
      target = null;

      flagImageView.setOnClickListener(null);
      flagImageView = null;
      currencyNameView.setOnClickListener(null);
      currencyNameView = null;
      errorContentView.setOnClickListener(null);
      errorContentView = null;
      selectCurrencyArrowView.setOnClickListener(null);
      selectCurrencyArrowView = null;
  }
}
