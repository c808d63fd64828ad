/*
 * Help screen that shows a fixed adapter's items in a vertical list, with an up button that closes
 * it. onCreate sets the layout, binds the views, injects the analytics provider and then builds
 * the list, in that order, because setupHelpList uses both the bound recycler and the injected
 * provider.
 */
package com.xe.currency.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.adapter.HelpAdapter;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.utils.SnackbarUtils;

public class HelpActivity extends AppCompatActivity {

  @BindView(R.id.help_recycler_view) RecyclerView helpRecyclerView;

  @Inject AnalyticsProvider analyticsProvider;

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help);
    // The orientation request comes from SnackbarUtils.getScreenOrientation and is applied before the layout
    // is bound.
    setRequestedOrientation(SnackbarUtils.getScreenOrientation(this));
    // Must run after setContentView, because binding looks up views in the inflated layout.
    ButterKnife.bind(this);

    ((XeApplication) getApplication()).getAppComponent().inject(this);

    setupHelpList();
  }

  private void setupHelpList() {
    // Logged each time onCreate runs, which includes re-creation after a configuration change.
    analyticsProvider.trackView("Help", null);
    // The null check is needed because an activity can have no action bar, depending on its theme.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
    }
    HelpAdapter helpAdapter = new HelpAdapter();
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    helpRecyclerView.setLayoutManager(linearLayoutManager);
    helpRecyclerView.setAdapter(helpAdapter);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    // Handle item selection
    switch (item.getItemId()) {
      // The home (up) button finishes this activity and returns to whatever started it.
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
