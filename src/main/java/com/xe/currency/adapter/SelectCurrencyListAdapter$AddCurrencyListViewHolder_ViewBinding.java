/*
 * Connects an AddCurrencyListViewHolder to its row. The constructor finds five required views by
 * ID and reads three colors, the flag width and three format strings from the row's resources, all
 * before the holder's bind runs. unbind clears the target and nulls only the five view fields,
 * leaving the resource values in place. It throws if called a second time.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class SelectCurrencyListAdapter$AddCurrencyListViewHolder_ViewBinding implements Unbinder {

    private SelectCurrencyListAdapter.AddCurrencyListViewHolder target;

    public SelectCurrencyListAdapter$AddCurrencyListViewHolder_ViewBinding(SelectCurrencyListAdapter.AddCurrencyListViewHolder holder, View source) {
        target = holder;
        holder.addCurrencyLayout = Utils.findRequiredViewAsType(source, R.id.add_currency_layout, "field 'addCurrencyLayout'", ConstraintLayout.class);
        holder.currencyNameTextView = Utils.findRequiredViewAsType(source, R.id.add_currency, "field 'currencyNameTextView'", TextView.class);
        holder.currencyFlag = Utils.findRequiredViewAsType(source, R.id.add_currency_flag, "field 'currencyFlag'", ImageView.class);
        holder.currencyHeader = Utils.findRequiredViewAsType(source, R.id.add_currency_header, "field 'currencyHeader'", TextView.class);
        holder.selectedIcon = Utils.findRequiredViewAsType(source, R.id.add_currency_selected_icon, "field 'selectedIcon'", ImageView.class);

        // Resources come from the row's own context, so the colors resolve against the theme of
        // the screen that inflated the list.
        Context context = source.getContext();
        Resources resources = context.getResources();
        holder.textColor = ContextCompat.getColor(context, R.color.picker_text_color);
        holder.backgroundColor = ContextCompat.getColor(context, R.color.picker_background);
        holder.selectedBackgroundColor = ContextCompat.getColor(context, R.color.selected_picker_background);
        // getDimension converts the dimension to pixels for the current display and keeps the
        // fraction. bind passes this float to the flag decoder.
        holder.flagWidth = resources.getDimension(R.dimen.flag_medium_width);
        holder.currencyTextFormat = resources.getString(R.string.currency_text_format);
        holder.currencyFlagDescription = resources.getString(R.string.currency_flag_description);
        holder.addCurrencyDescription = resources.getString(R.string.add_currency_description);
    }

    @Override
    public void unbind() {
        SelectCurrencyListAdapter.AddCurrencyListViewHolder AddCurrencyListViewHolder = target;
        if (AddCurrencyListViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields is what makes a repeated unbind fail at the check above
        // rather than clear twice.
        target = null;

        AddCurrencyListViewHolder.addCurrencyLayout = null;
        AddCurrencyListViewHolder.currencyNameTextView = null;
        AddCurrencyListViewHolder.currencyFlag = null;
        AddCurrencyListViewHolder.currencyHeader = null;
        AddCurrencyListViewHolder.selectedIcon = null;
    }
}
