/*
 * Shows the chosen currency and, when it is tapped, slides down a list of the active currencies.
 * Picking a row updates the shown currency at once and reports it to the listener. OK confirms,
 * while Cancel or a tap on the faded backdrop restores the currency held when the list opened.
 * setup must run once after construction and before any click, because it finds the views, builds
 * the adapter and creates the animator; the listener is optional and null-checked.
 */
package com.xe.currency.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.xe.currency.R;
import com.xe.currency.adapter.SingleCurrencyListAdapter;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.ui.CurrencyChangeListener;
import com.xe.currency.ui.anim.DropDownAnimator;

import java.util.List;

public class SingleCurrencyDropdown extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private CurrencyLongName selectedView;
    private CurrencyChangeListener changeListener;
    private DropDownAnimator dropDownAnimator;
    private LinearLayout dropDownContainer;
    private SingleCurrencyListAdapter adapter;
    private ListView currenciesList;
    private CurrencyData currency;
    /**
     * Snapshot of currency taken in openDropDown; cancelChange restores it and confirmChange
     * compares against it by reference.
     */
    private CurrencyData savedCurrency;

    public SingleCurrencyDropdown(Context context) {
        super(context);
        inflateLayout(context);
    }

    public SingleCurrencyDropdown(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public SingleCurrencyDropdown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.currency_dropdown_single, this);
    }

    /**
     * The active list is read and added to the adapter only here, so the list shows the active
     * currencies as they were when setup ran.
     */
    public void setup(CurrencyData currency) {
        selectedView = (CurrencyLongName) findViewById(R.id.selected_currency);
        selectedView.setOnClickListener(this);
        // Must come after selectedView is found, because setCurrency pushes the value into that
        // view.
        setCurrency(currency);
        View fadeBehind = findViewById(R.id.fade_behind);
        fadeBehind.setOnClickListener(this);
        dropDownContainer = (LinearLayout) findViewById(R.id.drop_down_container);
        dropDownAnimator = new DropDownAnimator(getContext(), dropDownContainer, fadeBehind);


        adapter = new SingleCurrencyListAdapter(getContext());
        List<CurrencyData> active = CurrenciesDataManager.getInstance(getContext()).getActiveList();
        for (CurrencyData data: active){
            adapter.add(data);
        }

        currenciesList = (ListView) findViewById(R.id.currencies_list);
        currenciesList.setAdapter(adapter);
        currenciesList.setOnItemClickListener(this);

        ImageView cancel = (ImageView) findViewById(R.id.changeCurCancel);
        ImageView ok = (ImageView) findViewById(R.id.changeCurOkay);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    public void setChangeListener(CurrencyChangeListener listener) {
        changeListener = listener;
    }

    private void setCurrency(CurrencyData currency) {
        this.currency = currency;
        selectedView.setCurrency(currency);
    }

    /**
     * Open state is not stored; it is derived from the container's visibility.
     */
    private boolean isOpen() {
        return dropDownContainer.getVisibility() == View.VISIBLE;
    }

    private void openDropDown() {
        if (!isOpen()) {
            // Taken before the simulated click below, because that click runs onItemClick and
            // overwrites currency.
            savedCurrency = currency;
            String code = currency.getCode();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (code.equals(adapter.getItem(i).getCode())) {
                    // Routes through onItemClick with a null view and id -1, so the current
                    // currency is re-selected and the listener's onCurrencySelected fires; e.g. a
                    // current code at adapter index 4 gives onItemClick(position 4). If no row
                    // matches the code, nothing is clicked.
                    currenciesList.performItemClick(null, i, -1);
                    break;
                }
            }
            dropDownAnimator.slideDown();
        }
    }

    private void confirmChange() {
        dropDownAnimator.slideUp();
        if (changeListener != null) {
            // A reference comparison, so the listener hears of a confirm only when a different
            // object was picked; opening the list and confirming without picking anything gives no
            // callback.
            if (savedCurrency != currency) {
                changeListener.onChangeConfirmed();
            }
        }
    }

    private void cancelChange() {
        // Restores the snapshot and shows it again; the listener then receives the restored
        // currency, not the one it was last told about.
        currency = savedCurrency;
        setCurrency(currency);
        dropDownAnimator.slideUp();
        if (changeListener != null) {
            changeListener.onChangeCancelled(currency);
        }
    }

    private void onCurrencySelected(CurrencyData currency) {
        setCurrency(currency);
        if (changeListener != null) {
            changeListener.onCurrencySelected(currency);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored; the backdrop and the cancel icon share one path.
        switch(v.getId()) {
            case R.id.selected_currency:
                openDropDown();
                break;
            case R.id.fade_behind:
                cancelChange();
                break;
            case R.id.changeCurOkay:
                confirmChange();
                break;
            case R.id.changeCurCancel:
                cancelChange();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View list, int position, long id) {
        // Only clicks from the currency list are handled; the adapter lookup assumes that list is
        // the one bound to adapter.
        if (parent.getId() == R.id.currencies_list) {
            CurrencyData currency = adapter.getItem(position);
            onCurrencySelected(currency);
        }
    }
}
