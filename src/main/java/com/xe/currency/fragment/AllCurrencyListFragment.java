/*
 * Shows the full currency list for picking currencies. Like the active list, it is injected and
 * given its listener in onAttach, bound in onCreateView and wired up in onViewCreated. The
 * difference is the starting selection, which comes from the launching intent's from_edit_currency
 * flag. getAdapter exposes the adapter and returns null until onViewCreated has run.
 */
package com.xe.currency.fragment;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.xe.currency.adapter.SelectCurrencyListAdapter;
import com.xe.currency.listeners.CurrencySelectionListener;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.utils.list.BaseCurrencyHelper;

import java.util.HashSet;

public class AllCurrencyListFragment extends Fragment {
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @Inject CurrencyListProvider currencyListProvider;

  @Inject MetadataProvider metadataProvider;

  @Inject SharedPreferences preferences;

  private SelectCurrencyListAdapter adapter;
  private CurrencySelectionListener listener;
  /**
   * Stays false when the activity, its intent or the extras are missing, so the picker then starts
   * with nothing selected.
   */
  private boolean fromEditCurrency;

  private void setupRecyclerView() {
    if (getActivity() != null && getActivity().getIntent() != null
        && getActivity().getIntent().getExtras() != null) {
      fromEditCurrency = getActivity().getIntent().getExtras().getBoolean("from_edit_currency", false);
    }

    SelectCurrencyListAdapter newAdapter;
    // When editing, the adapter starts from the currencies already selected in
    // currencyListProvider; otherwise it starts from an empty set, and either way it receives the
    // flag itself.
    if (fromEditCurrency) {
      newAdapter = new SelectCurrencyListAdapter(
          BaseCurrencyHelper.getSelectedCurrencies(currencyListProvider),
          metadataProvider, preferences, listener, fromEditCurrency);
    } else {
      newAdapter = new SelectCurrencyListAdapter(
          new HashSet<>(),
          metadataProvider, preferences, listener, fromEditCurrency);
    }
    adapter = newAdapter;

    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
    recyclerView.setLayoutManager(mLayoutManager);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_add_all_currency_list, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  public SelectCurrencyListAdapter getAdapter() {
    return adapter;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ((XeApplication) getActivity().getApplicationContext()).getAppComponent().inject(this);

    // The host must implement CurrencySelectionListener, or this cast throws ClassCastException.
    listener = (CurrencySelectionListener) context;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    setupRecyclerView();
  }
}
