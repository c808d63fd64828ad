/*
 * Lists currencies from the stored main list and lets the user toggle each one in or out of the
 * active set held by CurrenciesDataManager, within a minimum and a maximum count. A tap adds a
 * missing currency or removes a present one, reports it to the host activity through
 * OnCurrencySelectedListener and logs analytics. On removal it also drops the pair's search index
 * entries. A search view filters the adapter, and the query is kept in a static field so it is
 * restored when the menu is rebuilt.
 */
package com.xe.currency.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.ListFragment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.xe.currency.R;
import com.xe.currency.adapter.AddCurrenciesAdapter;
import com.xe.currency.adapter.AddCurrenciesAdapter.SortType;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyListStore;
import com.xe.currency.firebase.SearchIndexUtils;
import com.xe.currency.util.BuildVersionResources;
import com.xe.tmi.service.CurrencyMessage.CurrencyInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class AddCurrenciesFragment extends ListFragment implements SearchView.OnQueryTextListener {
	
	private AddCurrenciesAdapter adapter;
	private Activity mActivity;
	private OnCurrencySelectedListener addedListener;
	private SearchView searchView;
	private Toast toastMessage;
	private int maxCurrencies;
	private int minCurrencies;
	private SortType sortType = SortType.POPULARITY;
	/**
	 * Static, so the last query outlives this fragment instance and is reapplied by any later one
	 * in onCreateOptionsMenu.
	 */
	private static String queryString = "";

	public interface OnCurrencySelectedListener {

		void onCurrencyAdded(CurrencyData data);

		void onCurrencyRemoved(CurrencyData data);
	}
	
	public static AddCurrenciesFragment newInstance(SortType sortType) {
		AddCurrenciesFragment fragment = new AddCurrenciesFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("sort_type", sortType);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// mActivity is set in onAttach, which runs before onCreate; the host activity must
			// implement OnCurrencySelectedListener or this rethrows with a message.
			addedListener = (OnCurrencySelectedListener) mActivity;
		} catch (ClassCastException e) {
			throw new ClassCastException(mActivity.toString() + " must implement OnCurrencyAddedListener");
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = context instanceof Activity ? (Activity) context : null;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);

		maxCurrencies = BuildVersionResources.getInstance(mActivity).getMaxCurrencies();
		minCurrencies = getResources().getInteger(R.integer.min_currencies);

		// Build the adapter from the stored main list, falling back to an empty list.
		if (adapter == null) {
			try {

				// The loaded list is copied into a new ArrayList before it is handed to the
				// adapter.
				final ArrayList<CurrencyInfo> array = new ArrayList<>(CurrencyListStore.loadMainList(mActivity).getCurList());
				adapter = new AddCurrenciesAdapter(mActivity, array);

			} catch (Exception e) {

				final ArrayList<CurrencyInfo> array = new ArrayList<>();
				adapter = new AddCurrenciesAdapter(mActivity, array);

				e.printStackTrace();

			}
		}

		// Falls back to POPULARITY when the argument is missing from the bundle or is not a
		// SortType.
		Serializable tempType = getArguments().getSerializable("sort_type");

		if (tempType instanceof SortType)
			sortType = (SortType) tempType;

		adapter.sort(sortType);

		setListAdapter(adapter);
		getListView().setTextFilterEnabled(true);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		inflater.inflate(R.menu.search_menu, menu);

		final MenuItem mSearchMenuItem = menu.findItem(R.id.action_search);
		searchView = (SearchView) mSearchMenuItem.getActionView();
		searchView.setQueryHint(getString(R.string.lbl_search_bar_hint));
		searchView.setOnQueryTextListener(this);
		// The listener is set first, so restoring the query here also runs the filter callbacks. A
		// non-empty query expands the view and then drops focus, so the text is shown without
		// raising the keyboard.
		searchView.setQuery(queryString,true);
		if(!queryString.equals("")) {
			searchView.setIconified(false);
			searchView.clearFocus();
		}

	}

    @Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		CurrenciesDataManager dataManager = CurrenciesDataManager
				.getInstance(mActivity);
		AddCurrenciesAdapter adapter = (AddCurrenciesAdapter) getListAdapter();
		String code = adapter.getItem(position).getCode();
		CurrencyData data;

		// The count is read before the change. A new code is added only while numAdded is below
		// maxCurrencies, and an existing one is removed only while numAdded is above
		// minCurrencies. For example, with a maximum of 10 and 10 already added, tapping a new
		// currency shows the limit toast instead.
		int numAdded = dataManager.getCount();
        if (dataManager.findCurrencyByCode(code) == null) {
            if (numAdded < maxCurrencies) {
                data = new CurrencyData(mActivity, adapter.getItem(position));

                dataManager.add(data);
                addedListener.onCurrencyAdded(data);

                AnalyticsManager.trackEvent(mActivity, "Currency Added", code, "", 0);

                int currenciesCount = dataManager.getCount();
                // The count read after the add is sent both as label text and as the numeric
                // value.
                AnalyticsManager.trackEvent(mActivity, "Currency list modified", "Currency added to list", String.valueOf(currenciesCount), currenciesCount);
            } else {
                showMaxCurrencyToastMessage();
            }
        } else {
            if (numAdded > minCurrencies) {
                data = dataManager.findCurrencyByCode(code);
                // The listener and the search index are updated before dataManager.remove, while
                // the manager still holds both the currency and the base.
                addedListener.onCurrencyRemoved(data);
                SearchIndexUtils.removeSearchIndexByCode(mActivity, dataManager.getBaseCurrency().getCode(), data.getCode());
                dataManager.remove(code);
            } else
                showMinCurrencyToastMessage();
        }
		adapter.notifyDataSetChanged();
	}

	private void showMaxCurrencyToastMessage() {

		String message = String.format(getString(R.string.alert_limit), maxCurrencies, maxCurrencies);
		showToast(message);

	}

	private void showMinCurrencyToastMessage() {

		String message = getString(R.string.alert_minimum);
		showToast(message);
	}

	private void showToast(String message) {
		// A new toast is made only when none is showing, so taps made while a toast is visible are
		// dropped rather than queued.
		if (toastMessage == null || !toastMessage.getView().isShown()) {
			toastMessage = Toast.makeText(mActivity, message, Toast.LENGTH_SHORT);
			toastMessage.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toastMessage.show();
		}
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Only text changes update the stored query; a submit filters without storing it.
		queryString = newText;
		adapter.getFilter().filter(newText);
		adapter.notifyDataSetChanged();
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		adapter.getFilter().filter(query);
		adapter.notifyDataSetChanged();
		searchView.clearFocus();
		return true;
	}

}
