/*
 * Fills an AddCurrencyListViewHolder's fields from its row view: five child views are found by id,
 * and a flag width dimension and three format strings are read from resources. The constructor
 * does all of this when the holder is created. Unbind drops the view fields but leaves the
 * resource values in place.
 */
package com.xe.currency.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class ActiveCurrencyListAdapter$AddCurrencyListViewHolder_ViewBinding implements Unbinder {
  private ActiveCurrencyListAdapter.AddCurrencyListViewHolder target;

  public ActiveCurrencyListAdapter$AddCurrencyListViewHolder_ViewBinding(ActiveCurrencyListAdapter.AddCurrencyListViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist under source, and the quoted text names the field in
    // the failure raised when it does not.
    target.addCurrencyLayout = Utils.findRequiredViewAsType(source, R.id.add_currency_layout, "field 'addCurrencyLayout'", ConstraintLayout.class);
    target.currencyNameTextView = Utils.findRequiredViewAsType(source, R.id.add_currency, "field 'currencyNameTextView'", TextView.class);
    target.currencyFlag = Utils.findRequiredViewAsType(source, R.id.add_currency_flag, "field 'currencyFlag'", ImageView.class);
    target.currencyHeader = Utils.findRequiredViewAsType(source, R.id.add_currency_header, "field 'currencyHeader'", TextView.class);
    target.selectedIcon = Utils.findRequiredViewAsType(source, R.id.add_currency_selected_icon, "field 'selectedIcon'", ImageView.class);

    Resources res = source.getContext().getResources();
    // getDimension returns pixels for the current screen density; the holder decodes flag bitmaps
    // to this width.
    target.flagWidth = res.getDimension(R.dimen.flag_medium_width);
    target.currencyTextFormat = res.getString(R.string.currency_text_format);
    target.currencyFlagDescription = res.getString(R.string.currency_flag_description);
    target.addCurrencyDescription = res.getString(R.string.add_currency_description);
  }

  @Override
  public void unbind() {
    ActiveCurrencyListAdapter.AddCurrencyListViewHolder target = this.target;
    // The target is nulled straight after this check, so calling unbind twice ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addCurrencyLayout = null;
    target.currencyNameTextView = null;
    target.currencyFlag = null;
    target.currencyHeader = null;
    target.selectedIcon = null;
  }
}
