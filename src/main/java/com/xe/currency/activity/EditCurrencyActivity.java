/*
 * Screen for editing the user's currency list. It shows the list in a RecyclerView with drag and
 * swipe support, opens the currency picker from the floating button, and applies the picker's
 * multi-selection as additions and removals. The injected provider and store are also handed to
 * the adapter. After any change, the adapter is reloaded and the store is updated. The provider is
 * written to a file on every pause, so edits persist after leaving the screen.
 */
package com.xe.currency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.adapter.EditCurrencyListAdapter;
import com.xe.currency.data.CurrencyFilter;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.services.CurrencyListStore;
import com.xe.currency.utils.list.CurrencyListUtils;
import com.xe.currency.utils.ui.ItemTouchCallback;
import com.xe.shared.utils.ObjectStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

public class EditCurrencyActivity extends AppCompatActivity {

  /**
   * Three injected collaborators work on the same currency list: the store is asked to update
   * after edits, the provider holds the list and the base currency, and the filter receives the
   * changed list through setCurrencyList.
   */
  @Inject CurrencyListStore currencyListUpdater;
  @Inject CurrencyListProvider currencyListProvider;
  @Inject CurrencyFilter currencyListSaver;

  @Inject SettingsProvider settingsProvider;

  @Inject AnalyticsProvider analyticsProvider;

  /**
   * Bound by Butter Knife to the floating action button; it opens the picker with two boolean
   * extras, and the picker's reply comes back through onActivityResult.
   */
  @OnClick(R.id.fab)
  public void onClick(View v) {
    Intent intent = new Intent(EditCurrencyActivity.this, SelectCurrencyActivity.class);
    intent.putExtra("select_currency_no_active_list", true);
      intent.putExtra("from_edit_currency", true);
      // The reply is handled by onActivityResult, which checks the result code but not this
      // request code.
      startActivityForResult(intent, 1002);
  }

  @BindView(R.id.recycler_view) RecyclerView recyclerView;
  @BindView(R.id.coordinator) CoordinatorLayout coordinatorLayout;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.root_layout) ConstraintLayout rootLayout;

  private EditCurrencyListAdapter adapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_edit_currency);

    // Views are bound and dependencies injected before setupEditList, which needs the recycler,
    // coordinator and toolbar as well as every injected provider.
    ButterKnife.bind(this);
    ((XeApplication) getApplication()).getAppComponent().inject(this);

    setupEditList();
  }

  private void setupEditList() {
    analyticsProvider.trackView("EditCurrencies", null);
    // The adapter is handed the activity's provider and store, together with the current settings.
    adapter =
        new EditCurrencyListAdapter(currencyListProvider, coordinatorLayout, currencyListUpdater,
            analyticsProvider, settingsProvider.getSettings());

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    // The touch helper routes drag and swipe gestures through ItemTouchCallback, and after it is
    // attached it is also handed back to the adapter.
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter));
    itemTouchHelper.attachToRecyclerView(recyclerView);
    adapter.setItemTouchHelper(itemTouchHelper);

    setSupportActionBar(toolbar);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override protected void onPause() {
    // Saves the provider under the name currency_list_provider each time the screen is paused,
    // before super.onPause runs.
    ObjectStore.writeObjectToFile(currencyListProvider, "currency_list_provider", this);
    super.onPause();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    // Handle item selection
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled pick changes nothing; only a RESULT_OK reply that carries the
    // multi_selected_currency extra edits the list.
    if (resultCode == RESULT_OK) {
      boolean updateList = false;
      ArrayList<String> added = null;
      ArrayList<String> toRemove;
      ArrayList<String> currentCurrencyList;
      currentCurrencyList = currencyListProvider.getCurrencyList();
      if (data.hasExtra("multi_selected_currency")) {
        added = data.getStringArrayListExtra("multi_selected_currency");
        // toRemove keeps only the listed codes that the picker no longer selects; for a list of
        // USD and CAD with USD and EUR selected, it keeps CAD.
        toRemove = currencyListProvider.getCurrencyList();
        toRemove.removeAll(added);
        // In the same example, added is reduced to EUR, the newly chosen code, so a code already
        // in the list is not added twice.
        added.removeAll(currentCurrencyList);

        // New codes are appended to the end of the list and saved through the filter, and one
        // analytics event is sent for them.
        if(!added.isEmpty()){
          Map<String, Object> map = new HashMap<>();
          for (String s : added) {
            map.put("select from list", s);
          }
          analyticsProvider.trackEvent("add currency", map);
          currentCurrencyList.addAll(added);
          currencyListSaver.setCurrencyList(currentCurrencyList);
          updateList = true;
        }

        if (!toRemove.isEmpty()) {
          Map<String, Object> map = new HashMap<>();
          for (String s : toRemove) {
            map.put("delete button", s);
            // Each removal goes through CurrencyListUtils.removeCurrency, and its result replaces
            // the provider held by this activity.
            currencyListProvider = CurrencyListUtils.removeCurrency(currencyListProvider, s);
            // If the removed code was the base currency, the first remaining entry becomes the
            // base, and the base amount is reset to 1.
            if(currencyListProvider.getBaseCode().equals(s)){
              currencyListProvider.setBaseCode(currencyListProvider.getCurrencyListInfoList().get(0).getCurrencyMetadata().getCurrencyCode());
              currencyListProvider.setBaseAmount(BigDecimal.ONE);
            }
          }
          analyticsProvider.trackEvent("delete currency", map);
          updateList = true;
        }

      }

      // The reload, the store update and the new random id run once after both edits, and only
      // when at least one code was added or removed.
      if (updateList) {
        adapter.reloadCurrencyList();
        currencyListUpdater.update();
        currencyListProvider.setLastUpdatedId(UUID.randomUUID().toString());
      }
    }
  }
}
