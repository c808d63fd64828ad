/*
 * Builds a checkable row with a flag image and a currency name text, inflated into itself over a
 * selector background. Constructors inflate the children first, then apply the optional XML
 * attributes for bold text and text color, so those handlers can reach the name view. setCurrency
 * later fills both children from a CurrencyData.
 */
package com.xe.currency.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.data.CurrencyData;

/**
 * a view with a currency flag image, and a text
 */
public class CurrencyLongName extends CheckableRelativeLayout
{
    private TextView nameView;
    private ImageView flagView;

    public CurrencyLongName(final Context context)
    {
        super(context);

        initViews();
    }

    public CurrencyLongName(final Context context, final AttributeSet properties)
    {
        super(context, properties);

        initViews();
        applyAttributes(context, properties);
    }

    public CurrencyLongName(final Context context, final AttributeSet properties, final int defStyle)
    {
        super(context, properties, defStyle);

        initViews();
        applyAttributes(context, properties);
    }

    /**
     * Reads the CurrencyLongName styleable; with a null attribute set nothing changes.
     */
    private void applyAttributes(final Context context, final AttributeSet properties)
    {
        if (properties != null)
        {
            // getIndex yields only the attributes set in XML, as positions within
            // R.styleable.CurrencyLongName. Unset ones leave the layout defaults.
            final TypedArray attributes = context.obtainStyledAttributes(properties, R.styleable.CurrencyLongName);

            for (int i = 0; i < attributes.getIndexCount(); i++)
            {
                final int attr = attributes.getIndex(i);

                switch (attr)
                {
                case 0: // bold text
                    // Read with a fallback of true, so an unreadable bold value makes the text
                    // bold.
                    setTextBold(attributes.getBoolean(attr, true));
                    break;
                case 1: // text color
                    String color = attributes.getString(attr);
                    // Color.parseColor throws IllegalArgumentException for a string it does not
                    // recognise, which would fail the constructor.
                    nameView.setTextColor(Color.parseColor(color));
                    break;
                default:
                    break;
                }

            }

            // Recycling returns the TypedArray to the system pool; it must not be used afterwards.
            attributes.recycle();
        }
    }

    private void initViews()
    {
        this.setBackgroundResource(R.drawable.currency_checked_selector);

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates curr_add with this view as parent so its children attach here and the lookups
        // below find them.
        inflater.inflate(R.layout.curr_add, this);

        nameView = (TextView) findViewById(R.id.codeAndName);
        flagView = (ImageView) findViewById(R.id.flag);
    }

    /**
     * The currency must be non-null; the flag and the info text come straight from it.
     */
    public void setCurrency(final CurrencyData currency)
    {
        flagView.setImageDrawable(currency.getFlag());
        nameView.setText(currency.getInfoText());
    }

    public void setTextColor(final int color)
    {
        nameView.setTextColor(color);
    }

    /**
     * Below API 23 only setTextAppearance(Context, int) exists; from API 23 the single-argument
     * form is used.
     */
    public void setTextBold(boolean isBold)
    {
        if (isBold)
        {
            if (android.os.Build.VERSION.SDK_INT < 23)
            {
                nameView.setTextAppearance(getContext(), R.style.boldText);
            }
            else
            {
                nameView.setTextAppearance(R.style.boldText);
            }
        }
        else
        {
            if (android.os.Build.VERSION.SDK_INT < 23)
            {
                nameView.setTextAppearance(getContext(), R.style.normalText);
            }
            else
            {
                nameView.setTextAppearance(R.style.normalText);
            }
        }
    }
}
