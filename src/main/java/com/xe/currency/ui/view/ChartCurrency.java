/*
 * A checkable chart row that inflates graph_currency into itself and fills its flag and code
 * labels from a CurrencyData. setData also sets the to/from label text.
 */
package com.xe.currency.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.data.CurrencyData;

public class ChartCurrency extends CheckableRelativeLayout {

    public ChartCurrency(final Context context) {
        super(context);
        initView();
    }

    public ChartCurrency(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChartCurrency(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.graph_currency, this);
    }

    /**
     * A null currency leaves the flag and code as they were, but the to/from label is still
     * updated.
     */
    public void setData(CurrencyData data, String s) {
        if (data != null) {
            final ImageView flag = (ImageView) findViewById(R.id.flag);
            flag.setImageDrawable(data.getFlag());
            ((TextView) findViewById(R.id.codeLabel)).setText(data.getCode());
        }
        ((TextView) findViewById(R.id.toFromLabel)).setText(s);
    }

    /**
     * Same as setData without the label, and a null currency is ignored.
     */
    public void setCurrency(CurrencyData currency) {
        if (currency != null) {
            final ImageView flag = (ImageView) findViewById(R.id.flag);
            flag.setImageDrawable(currency.getFlag());
            ((TextView) findViewById(R.id.codeLabel)).setText(currency.getCode());
        }
    }
}
