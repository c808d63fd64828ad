/*
 * Supplies the rows of the quick-convert list, one per SmallCurrencyData in the list it was given.
 * The first row uses its own layout and a blue amount, and the others share a layout with a white
 * amount. getView pads each amount to the currency's decimal count and colors it up to two
 * decimals. Further decimals are grey, and the row also shows the code and a flag bitmap.
 */
package com.xe.currency.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.model.SmallCurrencyData;

import java.util.ArrayList;

/**
 * Custom Adapter class used for the main amount box
 */
public class QuickConvertAdapter extends BaseAdapter {

    private ArrayList<SmallCurrencyData> currencyData = null;
    private Context context;
    int layoutType;

    public QuickConvertAdapter(Context context, ArrayList<SmallCurrencyData> currencyData){
        this.currencyData = currencyData;
        this.context = context;
    }

    /**
     * Two types make the list recycle a row only into a position of the same type, the first row
     * versus all others.
     */
    @Override
    public int getViewTypeCount() { return 2; }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            layoutType = 0;
        } else {
            layoutType = 1;
        }
        return layoutType;
    }

    @Override
    public int getCount() {
        return currencyData.size();
    }

    @Override
    public Object getItem(int position) {
        return currencyData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View rowView = convertView;

        int type = getItemViewType(position);

        // A recycled row already has the layout for its type, so only new rows are inflated.
        if (rowView == null){ //Row currently doesn't exist
            if (type == 0){
                rowView = inflater.inflate(R.layout.firstcurrencycell, parent, false);
            } else {
                rowView = inflater.inflate(R.layout.currencycell, parent, false);
            }
        }

        //Fill in the row
        TextView currencyAmount = (TextView) rowView.findViewById(R.id.currencyAmount);
        TextView currencyCode = (TextView) rowView.findViewById(R.id.currencyCode);
        ImageView currencyFlag = (ImageView) rowView.findViewById(R.id.flag);

        SmallCurrencyData thisItem = currencyData.get(position);

        String amount = thisItem.getAmount();

        // Adds a dot to a whole number so the arithmetic below has a position to count from.
        if (amount.indexOf('.') < 0){
            amount = amount + ".";
        }

        int decimalsNeeded = thisItem.getDecimals();
        // Counts the dot plus the digits after it, so the loop pads until the fraction has exactly
        // decimalsNeeded digits; "12.5" with 4 decimals becomes "12.5000". Longer fractions are
        // not changed here.
        int decimals = amount.length() - amount.indexOf('.');

        //Pad the amount with zeros if necessary
        while (decimals <= decimalsNeeded){
            amount = amount + "0";
            decimals++;
        }

        // Marks the end of the colored part, which is the dot plus two decimals: index 5 in
        // "12.5000". Shorter amounts such as "7." are colored whole.
        int endOfWholeNumber = amount.indexOf('.') + 3;
        if (amount.length() - endOfWholeNumber < 0){
            endOfWholeNumber = amount.length();
        }

        int color = R.color.blue;
        if (position != 0){
            color = R.color.white;
        }

        // fromHtml with flags exists only from API 24. The grey part takes at most decimals minus
        // two characters after endOfWholeNumber. "12.5000" shows "12.50" colored and "00" grey,
        // while "1.23456" with 4 decimals shows "1.23" and "45", and the final "6" is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            //New method for adding html in
            currencyAmount.setText(Html.fromHtml(thisItem.getSymbol() + " <font color='" + ContextCompat.getColor(context, color) + "'>" + amount.substring(0, endOfWholeNumber) + "</font><font color='gray'>" + (amount.length() > endOfWholeNumber ? amount.substring(endOfWholeNumber, Math.max(thisItem.getDecimals() - 2, 0) + endOfWholeNumber) : "")+ "</font>", Html.FROM_HTML_MODE_LEGACY));

        } else {
            //Legacy method for adding html in
            currencyAmount.setText(Html.fromHtml(thisItem.getSymbol() + " <font color='" + ContextCompat.getColor(context, color) + "'>" + amount.substring(0, endOfWholeNumber) + "</font><font color='gray'>" + (amount.length() > endOfWholeNumber ? amount.substring(endOfWholeNumber, Math.max(thisItem.getDecimals() - 2, 0) + endOfWholeNumber) : "")+ "</font>"));

        }

        currencyCode.setText(thisItem.getCode());

        // Clearing the image keeps a recycled row from showing the previous currency's flag.
        if (thisItem.getFlag() != null){
            currencyFlag.setImageBitmap(BitmapFactory.decodeByteArray(thisItem.getFlag(), 0, thisItem.getFlag().length));
        } else {
            currencyFlag.setImageBitmap(null);
        }

        return rowView;
    }
}
