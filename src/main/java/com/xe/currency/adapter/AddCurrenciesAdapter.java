package com.xe.currency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;

import com.xe.currency.R;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.tmi.service.CurrencyMessage.CurrencyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the add/remove currencies list: "code - name", ticked when the currency is in the
 * user's list. It sorts by the list's own order (popularity) or by name, and filters on code or
 * name.
 */
public class AddCurrenciesAdapter extends ArrayAdapter<CurrencyInfo> {

    public enum SortType {
        POPULARITY(R.string.add_sort_popularity),
        ALPHABETICAL(R.string.add_sort_alphabetical);

        private final int titleId;

        SortType(int titleId) {
            this.titleId = titleId;
        }

        public int getTitleId() {
            return titleId;
        }
    }

    /** Every currency in popularity order; the adapter shows a sorted, filtered copy. */
    private final List<CurrencyInfo> allCurrencies;
    private SortType sortType = SortType.POPULARITY;
    private String query = "";

    public AddCurrenciesAdapter(Context context, ArrayList<CurrencyInfo> currencies) {
        super(context, R.layout.row_add_currency, new ArrayList<>(currencies));
        allCurrencies = currencies;
    }

    public void sort(SortType sortType) {
        this.sortType = sortType;
        show();
    }

    private void show() {
        List<CurrencyInfo> shown = new ArrayList<>();
        String lower = query.toLowerCase(Locale.ROOT);
        for (CurrencyInfo info : allCurrencies) {
            if (info.getCode().toLowerCase(Locale.ROOT).contains(lower)
                    || info.getName().toLowerCase(Locale.ROOT).contains(lower)) {
                shown.add(info);
            }
        }
        if (sortType == SortType.ALPHABETICAL) {
            Collections.sort(shown, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        }
        setNotifyOnChange(false);
        clear();
        addAll(shown);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                query = constraint == null ? "" : constraint.toString();
                show();
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_add_currency, parent, false));
        CurrencyInfo info = getItem(position);
        row.setText(info.getCode() + " - " + info.getName());
        row.setChecked(CurrenciesDataManager.getInstance(getContext()).findCurrencyByCode(info.getCode()) != null);
        return row;
    }
}
