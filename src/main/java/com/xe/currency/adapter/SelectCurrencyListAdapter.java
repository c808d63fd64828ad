/*
 * Lists every currency code known to MetadataProvider, sorted for the default locale. Each row
 * shows a flag and a formatted name, with a letter header at the start of each initial. The
 * adapter runs in one of two modes fixed at construction. With multiSelect, a tap toggles a check
 * mark and edits selectedCurrencies, keeping between two and ten selected, or twenty for premium
 * users. Without it, a tap reports the code to the listener. The Filter narrows
 * displayedCurrencies to codes or names that match the search text, and onBindViewHolder always
 * reads from that list.
 */
package com.xe.currency.adapter;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.xe.currency.R;
import com.xe.currency.listeners.CurrencySelectionListener;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.utils.SnackbarUtils;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.CurrencyNameFormatter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SelectCurrencyListAdapter extends RecyclerView.Adapter<SelectCurrencyListAdapter.AddCurrencyListViewHolder> implements Filterable {

    private CurrencySelectionListener listener;
    private MetadataProvider metadataProvider;
    private SharedPreferences preferences;
    private List<String> currencyCodes;
    /**
     * In multiSelect mode this is the very set passed in as lockedCurrencies. Toggles therefore
     * change the caller's set, and getSelectedCurrencies returns that same set.
     */
    private Set<String> selectedCurrencies;
    private Set<String> lockedCurrencies;
    /**
     * Starts as the full sorted list and is replaced by each filter result. Both getItemCount and
     * onBindViewHolder read it.
     */
    private List<String> displayedCurrencies;
    private boolean multiSelect;

    private Filter filter;

    public SelectCurrencyListAdapter(final Set<String> lockedCurrencies, MetadataProvider metadataProvider, SharedPreferences preferences,
        CurrencySelectionListener listener, final boolean multiSelect) {

        this.listener = listener;
        this.metadataProvider = metadataProvider;
        this.preferences = preferences;
        currencyCodes = new ArrayList<>(this.metadataProvider.getCurrencyMetadataMap().keySet());
        // Collator orders the codes by the default locale's rules. The letter headers and the
        // filtered lists rely on this order.
        Collections.sort(currencyCodes, Collator.getInstance());
        selectedCurrencies = multiSelect ? lockedCurrencies : new HashSet<String>();
        this.lockedCurrencies = lockedCurrencies;
        displayedCurrencies = currencyCodes;
        this.multiSelect = multiSelect;
    }

    @Override
    public AddCurrencyListViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_currency_list_view, parent, false);
        return new AddCurrencyListViewHolder(view);
    }

    /**
     * Getter for the selected currencies
     *
     * @return Set<String> The currencies selected by the user
     */
    public Set<String> getSelectedCurrencies() {
        return selectedCurrencies;
    }

    @Override
    public void onBindViewHolder(AddCurrencyListViewHolder holder, int position) {
        String code = displayedCurrencies.get(position);
        String currencyName = CurrencyNameFormatter.format(metadataProvider.getCurrencyMetadataMap().get(code).getCurrencyName());
        // A header shows when the first letter changes from the row above. For example, in AUD,
        // BRL, BTN only AUD and BRL get one. This works only because the list is sorted.
        boolean showHeader = position == 0 || code.charAt(0) != displayedCurrencies.get(position - 1).charAt(0);
        holder.bind(code, currencyName, showHeader);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();

                    // An empty query hands back the full list object itself rather than a copy,
                    // and publishResults then compares it by content.
                    if (constraint == null || constraint.length() == 0) {
                        results.values = currencyCodes;
                        results.count = currencyCodes.size();
                    } else {
                        String str = constraint.toString().trim();
                        List<String> filteredList = new ArrayList<>();
                        // Iterating the sorted full list keeps the matches in order, so headers
                        // still group correctly in filtered results. Each code is checked against
                        // both its code and its formatted name.
                        for (String code : currencyCodes) {
                            String currencyName = CurrencyNameFormatter.format(metadataProvider.getCurrencyMetadataMap().get(code).getCurrencyName());
                            if (BitmapUtils.matches(code, str) || BitmapUtils.matches(currencyName, str)) {
                                filteredList.add(code);
                            }
                        }
                        results.values = filteredList;
                        results.count = filteredList.size();
                    }

                    return results;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // List.equals compares the codes in order, so typing that leaves the same
                    // matches skips the full refresh.
                    if (!displayedCurrencies.equals(filterResults.values)) {
                        //noinspection unchecked
                        displayedCurrencies = (List<String>) filterResults.values;
                        notifyDataSetChanged();
                    }
                }
            };
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        return displayedCurrencies != null ? displayedCurrencies.size() : 0;
    }

    class AddCurrencyListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.add_currency_header)
        TextView currencyHeader;

        @BindView(R.id.add_currency_flag)
        ImageView currencyFlag;

        @BindString(R.string.currency_flag_description)
        String currencyFlagDescription;

        @BindView(R.id.add_currency_layout)
        ConstraintLayout addCurrencyLayout;

        @BindView(R.id.add_currency)
        TextView currencyNameTextView;

        @BindString(R.string.currency_text_format)
        String currencyTextFormat;

        @BindView(R.id.add_currency_selected_icon)
        ImageView selectedIcon;

        @BindString(R.string.add_currency_description)
        String addCurrencyDescription;

        @BindColor(R.color.picker_text_color)
        int textColor;

        @BindColor(R.color.picker_background)
        int backgroundColor;

        @BindColor(R.color.selected_picker_background)
        int selectedBackgroundColor;

        @BindDimen(R.dimen.flag_medium_width)
        float flagWidth;

        /**
         * Set in bind and read by both click listeners, so a tap acts on whatever code the reused
         * holder shows now.
         */
        private String currencyCode;

        AddCurrencyListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(String currencyCode, String currencyName, boolean showHeader) {
            this.currencyCode = currencyCode;
            currencyHeader.setVisibility(showHeader ? View.VISIBLE : View.GONE);
            if (showHeader) {
                currencyHeader.setText(currencyCode.substring(0, 1));
            }

            currencyNameTextView.setText(String.format(currencyTextFormat, currencyCode, currencyName));

            if (metadataProvider.getEncodedFlags().containsKey(currencyCode)) {
                currencyFlag.setImageBitmap(BitmapUtils.decodeFlag(metadataProvider.getEncodedFlags().get(currencyCode), flagWidth));
                currencyFlag.setContentDescription(String.format(Locale.getDefault(), currencyFlagDescription, currencyName));
            } else {
                // Codes missing from the flag map pass null to the decoder. Both branches set the
                // same description.
                currencyFlag.setImageBitmap(BitmapUtils.decodeFlag(null, flagWidth));
                currencyFlag.setContentDescription(String.format(Locale.getDefault(), currencyFlagDescription, currencyName));
            }

            // In multiSelect mode the check mark follows the shared selection set, so rebound rows
            // show toggles made earlier. In single mode it is always hidden. With no locked set,
            // the icon keeps its previous visibility.
            if (lockedCurrencies != null) {
                boolean isSelected = multiSelect && lockedCurrencies.contains(currencyCode);
                selectedIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            }
            // Both listeners are created once per holder, so rebinding just swaps the reference
            // rather than allocating a new one.
            addCurrencyLayout.setOnClickListener(multiSelect ? selectClickListener : infoClickListener);

            selectedIcon.setContentDescription(String.format(Locale.getDefault(), addCurrencyDescription, currencyName));
        }

        View.OnClickListener selectClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(v);
            }
        };

        View.OnClickListener infoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCurrencyInfo(v);
            }
        };

        private void toggleSelection(View v) {
            // Premium users may select up to 20 currencies, others 10.
            int maxSelect = SnackbarUtils.isPremium(preferences) ? 20 : 10;

            if (selectedCurrencies.contains(currencyCode)) {
                // removing selection
                if (selectedCurrencies.size() - 1 < 2) {
                    // Removal is refused when it would leave fewer than two. For example, with two
                    // selected, 2 - 1 = 1 < 2, so the listener is told instead.
                    listener.onMinCurrencyReached();
                } else {
                    // The icon is updated directly so the change shows without rebinding the row.
                    selectedIcon.setVisibility(View.INVISIBLE);
                    selectedCurrencies.remove(currencyCode);
                }
            } else {
                // adding selection
                if (lockedCurrencies.contains(currencyCode)) {
                    // do nothing here
                } else if (selectedCurrencies.size() + 1 > maxSelect) {
                    // With ten selected and no premium, 10 + 1 = 11 > 10, so the add is refused
                    // and the listener is told instead.
                    listener.onMaxCurrencyReached();
                } else {
                    // Add the item to the selected list
                    selectedIcon.setVisibility(View.VISIBLE);
                    selectedCurrencies.add(currencyCode);
                }
            }
        }

        private void showCurrencyInfo(View v) {
            // Single-select mode only reports the tapped code. The set and the check marks stay
            // unchanged.
            if (listener != null) {
                listener.onCurrencySelected(currencyCode);
            }
        }

    }
}
