/*
 * Shows the currently selected currencies in a vertical list. onAttach injects the providers and
 * takes the host as the selection listener, and onCreateView binds recyclerView. onViewCreated
 * then builds the adapter from those three, so the adapter is set up only after all of them exist.
 */
package com.xe.currency.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.adapter.ActiveCurrencyListAdapter;
import com.xe.currency.listeners.CurrencySelectionListener;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;

public class ActiveCurrencyListFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Inject MetadataProvider metadataProvider;

    @Inject CurrencyListProvider currencyListProvider;

    private ActiveCurrencyListAdapter adapter;
    private CurrencySelectionListener listener;


    /**
     * Runs from onViewCreated, when recyclerView is bound and the providers and listener are set;
     * the adapter reads its lists from the providers and reports choices to the listener.
     */
    private void setupRecyclerView() {
        adapter = new ActiveCurrencyListAdapter(currencyListProvider, metadataProvider, listener);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_active_currency_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((XeApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);

        // The host must implement CurrencySelectionListener; any other host fails here with a
        // ClassCastException.
        listener = (CurrencySelectionListener) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupRecyclerView();
    }



}
