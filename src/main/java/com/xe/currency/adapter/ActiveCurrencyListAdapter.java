/*
 * Lists the currencies held by the provider as tappable rows. Each row shows the code and
 * formatted name, an optional flag decoded from metadata, and a hidden icon, and a tap reports the
 * row's currency code to the listener. The adapter has one view type: onCreateViewHolder and
 * onBindViewHolder hand off to public create and bind helpers, and the holder's bind reads both
 * providers for its position. Nothing is cached in the adapter, so the count and content follow
 * the providers' state at each bind.
 */
package com.xe.currency.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.xe.currency.R;
import com.xe.currency.listeners.CurrencySelectionListener;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.CurrencyNameFormatter;

import java.util.Locale;

/**
 * This is a raw adapter type, so onBindViewHolder casts each holder back to
 * AddCurrencyListViewHolder. With one view type, every holder it receives is of that class.
 */
public class ActiveCurrencyListAdapter extends RecyclerView.Adapter {

    private CurrencyListProvider currencyListProvider;
    private MetadataProvider metadataProvider;
    private CurrencySelectionListener listener;

    public ActiveCurrencyListAdapter(CurrencyListProvider currencyListProvider, MetadataProvider metadataProvider,
                               CurrencySelectionListener listener) {
        this.listener = listener;
        this.currencyListProvider = currencyListProvider;
        this.metadataProvider = metadataProvider;
    }

    public AddCurrencyListViewHolder createCurrencyViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.add_currency_list_view, parent, false);
        return new AddCurrencyListViewHolder(view);
    }

    public void bindCurrencyViewHolder(AddCurrencyListViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Asks the provider on every call, so the row count follows its current list and no copy
        // is kept here.
        return currencyListProvider.getCurrencyListInfoList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCurrencyViewHolder((AddCurrencyListViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCurrencyViewHolder(parent, viewType);
    }

    class AddCurrencyListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.add_currency)
        TextView currencyNameTextView;
        @BindView(R.id.add_currency_header)
        TextView currencyHeader;
        @BindView(R.id.add_currency_flag)
        ImageView currencyFlag;
        @BindView(R.id.add_currency_selected_icon)
        ImageView selectedIcon;
        @BindView(R.id.add_currency_layout)
        ConstraintLayout addCurrencyLayout;
        @BindString(R.string.currency_flag_description)
        String currencyFlagDescription;
        @BindString(R.string.currency_text_format)
        String currencyTextFormat;
        @BindDimen(R.dimen.flag_medium_width)
        float flagWidth;
        @BindString(R.string.add_currency_description)
        String addCurrencyDescription;

        private String currencyCode;

        /**
         * There is one listener per holder, and it reads currencyCode when clicked, so a reused
         * holder reports whichever currency it was last bound to.
         */
        View.OnClickListener clickListener = view -> onItemClick(view);

        AddCurrencyListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onItemClick(View view) {
            // With a null listener, taps do nothing.
            if (listener != null) {
                listener.onCurrencySelected(currencyCode);
            }
        }

        void bind(int position) {
            // Precondition: the metadata map must hold an entry for every code in the list, since
            // the result of get is dereferenced without a check.
            currencyCode = currencyListProvider.getCurrencyListInfoList().get(position)
                    .getCurrencyMetadata().getCurrencyCode();
            String currencyName = CurrencyNameFormatter.format(metadataProvider
                    .getCurrencyMetadataMap().get(currencyCode).getCurrencyName());

            // These rows never show the header, and GONE also frees its space.
            currencyHeader.setVisibility(View.GONE);

            currencyNameTextView.setText(String.format(currencyTextFormat, currencyCode, currencyName));

            if (metadataProvider.getEncodedFlags().containsKey(currencyCode)) {
                currencyFlag.setImageBitmap(BitmapUtils.decodeFlag(metadataProvider.getEncodedFlags().get(currencyCode),
                        flagWidth));
                currencyFlag.setContentDescription(String.format(Locale.getDefault(), currencyFlagDescription,
                        currencyName));
            } else {
                // Both are cleared because holders are reused; otherwise a currency without a flag
                // would keep the previous row's image and description.
                currencyFlag.setImageDrawable(null);
                currencyFlag.setContentDescription(null);
            }

            addCurrencyLayout.setOnClickListener(clickListener);
            // INVISIBLE keeps the icon's space, so the text does not shift as it would with GONE.
            selectedIcon.setVisibility(View.INVISIBLE);

            // Gives the icon a spoken description built from the currency name, even though the
            // icon stays invisible.
            selectedIcon.setContentDescription(String.format(Locale.getDefault(),
                    addCurrencyDescription, currencyName));
        }
    }

}
