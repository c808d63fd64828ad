package com.xe.currency.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.xe.currency.data.CurrencyData;
import com.xe.currency.ui.view.ChartCurrency;

/**
 * Currencies of the from and to lists of the double currency dropdown, one ChartCurrency row each.
 */
public class CurrencyListAdapter extends ArrayAdapter<CurrencyData> {
    public CurrencyListAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChartCurrency row = convertView instanceof ChartCurrency ? (ChartCurrency) convertView : new ChartCurrency(getContext());
        row.setCurrency(getItem(position));
        return row;
    }
}
