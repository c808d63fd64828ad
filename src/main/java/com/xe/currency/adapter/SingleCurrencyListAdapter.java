package com.xe.currency.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.xe.currency.data.CurrencyData;
import com.xe.currency.ui.view.CurrencyLongName;

/**
 * Currencies of the list of the single currency dropdown, one CurrencyLongName row each.
 */
public class SingleCurrencyListAdapter extends ArrayAdapter<CurrencyData> {
    public SingleCurrencyListAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CurrencyLongName row = convertView instanceof CurrencyLongName ? (CurrencyLongName) convertView : new CurrencyLongName(getContext());
        row.setCurrency(getItem(position));
        return row;
    }
}
