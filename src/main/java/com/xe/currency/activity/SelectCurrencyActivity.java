/*
 * Lets the user pick a currency and returns the choice to the caller as an activity result. The
 * select_currency_no_active_list extra chooses the layout: one all-currencies list in a frame, or
 * two tabs (active and all) in a ViewPager. The action-bar search filters the all list's adapter
 * and is visible in single-list mode or on the second tab. Picks arrive through
 * CurrencySelectionListener callbacks. Leaving by back or up returns the multi-selection when
 * from_edit_currency was set.
 */
package com.xe.currency.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.fragment.ActiveCurrencyListFragment;
import com.xe.currency.fragment.AllCurrencyListFragment;
import com.xe.currency.listeners.CurrencySelectionListener;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.utils.SnackbarUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectCurrencyActivity extends AppCompatActivity
    implements SearchView.OnQueryTextListener, TabLayout.OnTabSelectedListener, CurrencySelectionListener {

  @Inject AnalyticsProvider analyticsProvider;
  @Inject CurrencyListProvider currencyListProvider;
  @Inject SharedPreferences preferences;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.viewpager) ViewPager viewPager;
  @BindView(R.id.tabs) TabLayout tabLayout;
  @BindView(R.id.root_layout) ConstraintLayout rootLayout;
  @BindView(R.id.content) FrameLayout frameLayout;
  @BindString(R.string.active_currency_fragment_title)
  String activeCurrencyTitle;
  @BindString(R.string.all_currency_fragment_title)
  String allCurrencyTitle;
  @BindString(R.string.add_currency_title)
  String addCurrencyTitle;
  @BindString(R.string.search_currency_add_hint)
  String searchCurrenciesAddHint;
  @BindString(R.string.max_currency_reached)
  String maxCurrencyMessage;
  @BindString(R.string.min_currency_reached)
  String minCurrencyMessage;
  @BindString(R.string.dismiss)
  String dismiss;

  /**
   * The list that search filters and finishWithResult reads. It is found by tag after recreation,
   * otherwise created, and the pager adapter replaces it with the instance it actually attaches.
   */
  private AllCurrencyListFragment allCurrencyFragment;
  /**
   * Both flags default to false when the intent has no extras, which gives tabbed mode with no
   * result on exit.
   */
  private boolean fromEditCurrency;
  private boolean noActiveList;
  private SearchView searchView;
  /**
   * Set in onCreateOptionsMenu and then used by onTabSelected.
   */
  private MenuItem searchMenuItem;

  private void initViews() {
    analyticsProvider.trackView("AddCurrency", null);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle("");
    }
    if (getIntent() != null && getIntent().getExtras() != null) {
      noActiveList =
          getIntent().getExtras().getBoolean("select_currency_no_active_list", false);
      fromEditCurrency = getIntent().getExtras().getBoolean("from_edit_currency", false);
    }

    viewPager.setVisibility(noActiveList ? View.GONE : View.VISIBLE);
    tabLayout.setVisibility(noActiveList ? View.GONE : View.VISIBLE);
    frameLayout.setVisibility(noActiveList ? View.VISIBLE : View.GONE);

    // After recreation the fragment manager holds the tagged fragment, so it is reused rather than
    // added a second time.
    allCurrencyFragment = (AllCurrencyListFragment) getSupportFragmentManager()
        .findFragmentByTag("select_currency_tag");
    boolean restored = allCurrencyFragment != null;
    if (!restored) {
      allCurrencyFragment = new AllCurrencyListFragment();
    }

    if (noActiveList) {
      if (!restored) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.content, allCurrencyFragment, "select_currency_tag")
            .show(allCurrencyFragment);
        transaction.commit();
      }
    } else {
      // The active list is page 0 and the all list is page 1. onTabSelected depends on this order.
      CurrencyPagerAdapter adapter = new CurrencyPagerAdapter(getSupportFragmentManager());
      adapter.addFragment(new ActiveCurrencyListFragment(), activeCurrencyTitle);
      adapter.addFragment(allCurrencyFragment, allCurrencyTitle);

      viewPager.setAdapter(adapter);

      tabLayout.setupWithViewPager(viewPager);
      tabLayout.addOnTabSelectedListener(this);
    }
  }

  /**
   * Only when opened from edit currency does it return RESULT_OK with the all list's selected
   * codes under multi_selected_currency. Otherwise no result is set, and the caller receives
   * RESULT_CANCELED.
   */
  private void finishWithResult() {
    if (fromEditCurrency) {
      Intent returnIntent = new Intent();
      SnackbarUtils.hideKeyboard(this);
      ArrayList<String> multiSelectedCurrency =
          new ArrayList<>(allCurrencyFragment.getAdapter().getSelectedCurrencies());
      returnIntent.putStringArrayListExtra("multi_selected_currency", multiSelectedCurrency);
      setResult(RESULT_OK, returnIntent);
    }
    finish();
  }

  /**
   * Page 0 collapses any open search and hides the search item; page 1 shows it.
   */
  @Override public void onTabSelected(TabLayout.Tab tab) {
    if (tab.getPosition() == 0) {
      searchMenuItem.collapseActionView();
    }
    searchMenuItem.setVisible(tab.getPosition() != 0);
  }

  /**
   * Filters the same way as a text change, then takes focus off the search field.
   */
  @Override public boolean onQueryTextSubmit(String query) {
    allCurrencyFragment.getAdapter().getFilter().filter(query);
    searchView.clearFocus();
    return true;
  }

  @Override public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override public boolean onQueryTextChange(String query) {
    allCurrencyFragment.getAdapter().getFilter().filter(query);
    return true;
  }

  @Override public void onTabReselected(TabLayout.Tab tab) {
  }

  /**
   * In single-list mode, picking a code already in the provider's list returns RESULT_CANCELED
   * with no data. For example, choosing USD when USD is already listed cancels. Any other pick
   * returns RESULT_OK with the code under selected_currency.
   */
  @Override public void onCurrencySelected(String currencyCode) {
    Intent returnIntent = new Intent();
    SnackbarUtils.hideKeyboard(this);
    if (noActiveList && currencyListProvider.getCurrencyList().contains(currencyCode)) {
      setResult(RESULT_CANCELED);
    } else {
      returnIntent.putExtra("selected_currency", currencyCode);
      setResult(RESULT_OK, returnIntent);
    }
    SnackbarUtils.hideKeyboard(this);
    finish();
  }

  @Override public void onMaxCurrencyReached() {
    // The limit is 20 for premium users and 10 otherwise, and it is placed into the
    // maxCurrencyMessage format.
    int currencyLimit = SnackbarUtils.isPremium(preferences) ? 20 : 10;
    String errorMessage = String.format(maxCurrencyMessage, currencyLimit);
    SnackbarUtils.showSnackbar(rootLayout, errorMessage, dismiss);
  }

  @Override public void onMinCurrencyReached() {
    SnackbarUtils.showSnackbar(rootLayout, minCurrencyMessage, dismiss);
  }

  /**
   * Back and up both go through finishWithResult, so the multi-selection is returned either way.
   */
  @Override public void onBackPressed() {
    finishWithResult();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_currency);
    ButterKnife.bind(this);
    ((XeApplication) getApplication()).getAppComponent().inject(this);

    // Runs after binding and injection because it uses the bound views, the bound strings and
    // analyticsProvider.
    initViews();
  }

  /**
   * Runs after onCreate, so noActiveList is already known when the search item's starting
   * visibility is chosen. The title comes from the select_currency_title extra, falls back to the
   * add-currency title, and is set only when the intent has extras.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    getMenuInflater().inflate(R.menu.searchbar, menu);

    searchMenuItem = menu.findItem(R.id.currency_search);
    searchView = (SearchView) searchMenuItem.getActionView();
    searchView.setFocusable(true);

    searchView.setQueryHint(searchCurrenciesAddHint);
    searchView.setOnQueryTextListener(this);

    searchMenuItem.setVisible(noActiveList);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);

      if (getIntent() != null && getIntent().getExtras() != null) {
        String currencyFragmentTitle =
            getIntent().getExtras().getString("select_currency_title", addCurrencyTitle);
        getSupportActionBar().setTitle(currencyFragmentTitle);
      }
    }
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finishWithResult();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Keeps fragments and titles in two parallel lists indexed by page. Every addFragment call must
   * happen before setAdapter.
   */
  private class CurrencyPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    CurrencyPagerAdapter(FragmentManager manager) {
      super(manager);
    }

    @Override public Fragment getItem(int position) {
      return fragments.get(position);
    }

    /**
     * After recreation, the base call can return a restored fragment instead of the one from
     * getItem. The list slot and allCurrencyFragment are updated to the shown instance, so search
     * and results act on the live list.
     */
    @Override public Object instantiateItem(ViewGroup container, int position) {
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      fragments.set(position, fragment);
      if (fragment instanceof AllCurrencyListFragment) {
        allCurrencyFragment = (AllCurrencyListFragment) fragment;
      }
      return fragment;
    }

    void addFragment(Fragment fragment, String title) {
      fragments.add(fragment);
      titles.add(title);
    }

    @Override public int getCount() {
      return fragments.size();
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles.get(position);
    }
  }
}
