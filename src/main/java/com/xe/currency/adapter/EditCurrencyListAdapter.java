/*
 * Backs an editable currency list with a local working copy of the provider's list, showing each
 * entry as a row with delete and drag handles. A drag swaps entries in the local copy only.
 * Removals, and every call to saveCurrencyList, write a fresh copy into the provider, give it a
 * new last-updated id and ask the store to persist it. Deleting a row is allowed only while the
 * provider holds more than two currencies; removing the base currency first moves the base to
 * another row. Dragging by the handle works only after setItemTouchHelper has been called.
 */
package com.xe.currency.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.currency.R;
import com.xe.currency.interfaces.EditCurrencyListCallback;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.services.CurrencyListStore;
import com.xe.currency.utils.SnackbarUtils;
import com.xe.currency.utils.list.BaseCurrencyHelper;
import com.xe.shared.models.AppSettings;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.CurrencyNameFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class EditCurrencyListAdapter extends RecyclerView.Adapter<EditCurrencyListAdapter.EditCurrencyListViewHolder> implements EditCurrencyListCallback {

    /**
     * Working copy shown by the rows; between a move and the next save it can differ in order from
     * the provider's list.
     */
    private ArrayList<CurrencyListInfo> currencyListInfos = new ArrayList<>();
    private CoordinatorLayout coordinatorLayout;
    private CurrencyListProvider currencyListProvider;
    private CurrencyListStore currencyListStore;
    private AnalyticsProvider analyticsProvider;
    private AppSettings userSettings;
    private ItemTouchHelper itemTouchHelper;

    public EditCurrencyListAdapter(CurrencyListProvider currencyListProvider, CoordinatorLayout coordinatorLayout,
                                   CurrencyListStore currencyListStore, AnalyticsProvider analyticsProvider, AppSettings userSettings) {
        this.currencyListProvider = currencyListProvider;
        this.coordinatorLayout = coordinatorLayout;
        this.currencyListStore = currencyListStore;
        this.analyticsProvider = analyticsProvider;
        this.userSettings = userSettings;

        // Loaded in the constructor so the first layout pass already has rows to show.
        reloadCurrencyList();
    }

    @Override
    public EditCurrencyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.currency_list_edit_layout, parent, false);
        return new EditCurrencyListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EditCurrencyListViewHolder holder, int position) {
        holder.bindCurrency(currencyListInfos.get(position));
    }

    @Override
    public int getItemCount() {
        return currencyListInfos.size();
    }

    public void reloadCurrencyList() {
        // Clearing and refilling keeps the same list object; notifyDataSetChanged then redraws
        // every row.
        currencyListInfos.clear();
        currencyListInfos.addAll(currencyListProvider.getCurrencyListInfoList());
        notifyDataSetChanged();
    }

    @Override
    public void moveCurrency(int fromPosition, int toPosition) {
        // Exchanges the two entries: from 0 to 1 on [A, B, C] gives [B, A, C]. The provider is not
        // touched here; the new order reaches it only when saveCurrencyList runs.
        Collections.swap(currencyListInfos, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void removeCurrency(int adapterPosition) {
        // NO_POSITION comes from a holder that is no longer bound to a row, such as one whose
        // removal is still animating; such taps do nothing.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            Map<String, Object> event = new HashMap<>();
            // The code is read from the provider's list at the same index, so it names the removed
            // row only while both lists are in the same order.
            event.put("delete button",
                      currencyListProvider.getCurrencyListInfoList().get(adapterPosition).getCurrencyMetadata().getCurrencyCode());
            analyticsProvider.trackEvent("delete currency", event);

            // Removing the base currency: make the first remaining currency the base
            int baseCurrencyPosition = BaseCurrencyHelper.baseIndex(currencyListProvider);
            // With [USD, EUR, GBP] and base USD at 0, deleting row 0 makes EUR (index 1) the base;
            // deleting a base at 2 makes USD (index 0) the base. Index 1 exists because onClick
            // removes only when more than two entries remain.
            if (adapterPosition == baseCurrencyPosition) {
                int otherCurrencyPosition;
                if (adapterPosition == 0) {
                    otherCurrencyPosition = 1;
                } else {
                    otherCurrencyPosition = 0;
                }

                currencyListProvider.setBaseCode(currencyListProvider.getCurrencyListInfoList()
                                                                     .get(otherCurrencyPosition)
                                                                     .getCurrencyMetadata()
                                                                     .getCurrencyCode());

                // Reset the base amount
                currencyListProvider.setBaseAmount(BigDecimal.ONE);
            }
            // The list is changed before notifyItemRemoved, so the RecyclerView sees the new count
            // when it animates.
            currencyListInfos.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);

            // Writes the removal and any base change through to the provider and store.
            saveCurrencyList();
        }
    }

    /**
     * Until this is set, onTouch ignores presses on the move handle.
     */
    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public void saveCurrencyList() {
        // Check if the currency at the top of the list is no longer the base currency
        // If yes, then update the CurrencyListProvider base code
        boolean shouldUpdateBaseCode = userSettings.isPinToTop() && !currencyListProvider.getBaseCode()
                                                                                .equals(currencyListInfos.get(0).getCurrencyMetadata()
                                                                                                         .getCurrencyCode());

        // A new list is handed over so later swaps in the adapter don't reorder the provider's
        // list before the next save.
        currencyListProvider.setCurrencyListInfoList(new ArrayList<>(currencyListInfos));
        // A fresh random id marks each saved version of the list.
        currencyListProvider.setLastUpdatedId(UUID.randomUUID().toString());

        // Persist the currency list
        currencyListStore.saveCurrencyList();

        // Update the base currency if needed
        if (shouldUpdateBaseCode) {
            // Reads from the list just stored, whose first entry is the adapter's top row.
            currencyListProvider.setBaseCode(currencyListProvider.getCurrencyListInfoList().get(0).getCurrencyMetadata().getCurrencyCode());
        }
    }

    /**
     * Inner, not static, so its handlers can reach the adapter's list, provider, snackbar host and
     * touch helper. Its fields are package-visible so the binding class can assign them.
     */
    class EditCurrencyListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.flag)
        ImageView flagImage;
        @BindView(R.id.move_image)
        ImageView moveImage;
        @BindView(R.id.delete_image)
        ImageButton deleteImage;
        @BindView(R.id.currency_name)
        TextView currencyName;
        @BindView(R.id.currency_code)
        TextView currencyCode;

        @BindDimen(R.dimen.flag_medium_width)
        float flagWidth;

        @BindString(R.string.remove_currency_content_description)
        String removeCurrencyContentDescription;

        @BindString(R.string.min_currency_reached)
        String minCurrencyMessage;

        @BindString(R.string.currency_flag_description)
        String currencyFlagDescription;

        @BindString(R.string.dismiss)
        String dismiss;

        EditCurrencyListViewHolder(View itemView) {
            super(itemView);
            // Fills the view and resource fields and attaches the delete and move handlers.
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("ClickableViewAccessibility")
        void bindCurrency(CurrencyListInfo currencyListInfo) {
            // With null metadata nothing is set, so a recycled holder keeps the text and flag of
            // the row it showed before.
            if (currencyListInfo.getCurrencyMetadata() != null) {
                currencyName.setText(CurrencyNameFormatter.format(currencyListInfo.getCurrencyMetadata().getCurrencyName()));
                currencyCode.setText(currencyListInfo.getCurrencyMetadata().getCurrencyCode());
                flagImage.setImageBitmap(BitmapUtils.decodeFlag(currencyListInfo.getEncodedFlag(), flagWidth));

                // Both descriptions are format strings filled with the displayed, formatted
                // currency name.
                deleteImage.setContentDescription(String.format(Locale.getDefault(),
                                                                removeCurrencyContentDescription,
                                                                currencyName.getText()));
                flagImage.setContentDescription(String.format(Locale.getDefault(),
                                                              currencyFlagDescription,
                                                              currencyName.getText()));
            }
        }

        @OnClick(R.id.delete_image)
        public void onClick() {
            // Counts the provider's list. With three currencies one can be deleted; with two the
            // snackbar explains the minimum and the list is kept.
            if (currencyListProvider.getCurrencyListInfoList().size() > 2) {
                // The position may be NO_POSITION; removeCurrency ignores that case.
                removeCurrency(getAdapterPosition());
            } else {
                SnackbarUtils.showSnackbar(coordinatorLayout,
                                minCurrencyMessage,
                                dismiss);
            }
        }

        @OnTouch(R.id.move_image)
        public boolean onTouch(MotionEvent event) {
            // Starting the drag on the first touch lets the user reorder by pressing the handle
            // without a long press. Returning false leaves the event unconsumed.
            if (event.getAction() == MotionEvent.ACTION_DOWN && itemTouchHelper != null) {
                itemTouchHelper.startDrag(this);
            }

            return false;
        }
    }
}
