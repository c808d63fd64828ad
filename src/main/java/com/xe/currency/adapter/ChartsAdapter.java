package com.xe.currency.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.xe.currency.data.CurrencyData;

/**
 * The currencies a chart or a widget can show, one checkable row each: code and name.
 */
public class ChartsAdapter extends ArrayAdapter<CurrencyData> {

    public ChartsAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_single_choice);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        CurrencyData currency = getItem(position);
        row.setText(currency.getCode() + " - " + currency.getInfo().getName());
        return row;
    }
}
