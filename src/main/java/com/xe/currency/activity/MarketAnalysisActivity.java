/*
 * Market analysis screen that lists articles page by page and requests the next page when the
 * adapter calls loadMoreArticles. Pages arrive from ArticlesViewModel through a LiveData observer.
 * Each non-null page is appended to the local list and pushed to the adapter, while a null value
 * shows a failure snackbar. The observer and loadMoreArticles share currentPage and isLoading, so
 * that only one page request is in flight at a time and pages are requested in order.
 */
package com.xe.currency.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.adapter.ArticlesListAdapter;
import com.xe.currency.listeners.ArticlesLoadMoreListener;
import com.xe.currency.models.Article;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.utils.SnackbarUtils;
import com.xe.currency.viewmodel.ArticlesViewModel;
import com.xe.currency.viewmodel.factory.ArticlesViewModelFactory;

import java.util.ArrayList;
import java.util.List;

public class MarketAnalysisActivity extends AppCompatActivity implements ArticlesLoadMoreListener {

  @Inject AnalyticsProvider analyticsProvider;

  @BindView(R.id.articles_recycler_view) RecyclerView articlesRecyclerView;
  @BindView(R.id.coordinator) CoordinatorLayout coordinatorLayout;
  @BindString(R.string.failed_retrieving_articles) String failedArticlesString;
  @BindString(R.string.dismiss) String dismissString;

  @Inject ArticlesViewModelFactory viewModelFactory;

  private ArticlesViewModel articlesViewModel;
  /**
   * Holds every page received so far, in arrival order; the adapter is given this whole list each
   * time.
   */
  private ArrayList<Article> articles = new ArrayList<>();
  private ArticlesListAdapter articlesAdapter;
  /**
   * Number of the next page to request; it starts at 0 and advances only after a page arrives.
   */
  private int currentPage = 0;
  /**
   * True from the moment a fetch is requested until the observer has handled its answer, whether
   * successful or not.
   */
  private boolean isLoading;
  private Observer<List<Article>> articlesObserver = new Observer<List<Article>>() {
    @Override public void onChanged(List<Article> newArticles) {
      if (newArticles != null) {
        // With currentPage at 0, the first page arrives here, and the next loadMoreArticles call
        // then asks for page 1.
        currentPage++;
        articles.addAll(newArticles);
        articlesAdapter.setArticles(articles);
        articlesAdapter.notifyItemInserted(articles.size());
        articlesAdapter.notifyDataSetChanged();
      } else {
        // A null value is treated as a failed fetch; currentPage stays the same, so the next
        // load-more call asks for the same page again.
        SnackbarUtils.showSnackbar(coordinatorLayout, failedArticlesString, dismissString);
      }
      // Cleared in both branches, so a failure does not block later requests.
      isLoading = false;
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_market_analysis);
    setRequestedOrientation(SnackbarUtils.getScreenOrientation(this));
    ButterKnife.bind(this);

    ((XeApplication) getApplication()).getAppComponent().inject(this);

    // The recycler and adapter are set up first because the observer registered in setupViewModel
    // writes into articlesAdapter.
    setupRecyclerView();
    setupViewModel();
  }

  private void setupRecyclerView() {
    analyticsProvider.trackView("MarketAnalysis", null);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
    }
    articlesAdapter = new ArticlesListAdapter();
    articlesAdapter.setLoadMoreListener(this);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    articlesRecyclerView.setLayoutManager(linearLayoutManager);
    articlesRecyclerView.setAdapter(articlesAdapter);
  }

  private void setupViewModel() {
    // The factory supplies the view model's dependencies, and the provider keeps one instance for
    // the activity's scope.
    articlesViewModel = ViewModelProviders.of(this, viewModelFactory).get(ArticlesViewModel.class);
    articlesViewModel.getArticles().observe(this, articlesObserver);
    // The first page is requested right after the observer is registered, so its answer reaches
    // articlesObserver.
    articlesViewModel.fetchArticles(currentPage);
    isLoading = true;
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

  @Override public void loadMoreArticles() {
    // Calls that come while a page is loading are dropped, so repeated calls from the adapter
    // request each page only once.
    if (!isLoading) {
      isLoading = true;
      articlesViewModel.fetchArticles(currentPage);
    }
  }
}
