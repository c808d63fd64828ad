/*
 * Binds MarketAnalysisActivity's article list and coordinator layout, and fills its two snackbar
 * strings from resources. unbind only drops the reference to the activity.
 */
package com.xe.currency.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class MarketAnalysisActivity_ViewBinding implements Unbinder {
  private MarketAnalysisActivity target;

  public MarketAnalysisActivity_ViewBinding(MarketAnalysisActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or if the view has another
    // type.
    target.articlesRecyclerView = Utils.findRequiredViewAsType(source, R.id.articles_recycler_view, "field 'articlesRecyclerView'", RecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // These are the dismiss label and the failure message that the activity's failure snackbar
    // shows.
    target.dismissString = res.getString(R.string.dismiss);
    target.failedArticlesString = res.getString(R.string.failed_retrieving_articles);
  }

  @Override
  public void unbind() {
      target = null;
  }
}
