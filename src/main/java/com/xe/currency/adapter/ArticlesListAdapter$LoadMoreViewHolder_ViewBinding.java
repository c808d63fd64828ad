/*
 * Hooks the load-more button of a LoadMoreViewHolder to its loadMoreArticles method through a
 * debouncing click listener. The button is kept in a field so that unbind can detach the listener.
 */
package com.xe.currency.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class ArticlesListAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private ArticlesListAdapter.LoadMoreViewHolder target;

  private View loadMoreButton;

  public ArticlesListAdapter$LoadMoreViewHolder_ViewBinding(
      final ArticlesListAdapter.LoadMoreViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.load_more_button, "method 'loadMoreArticles'");
    loadMoreButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.loadMoreArticles();
      }
    });
  }

  @Override
  public void unbind() {
    // This unbind checks and clears the field directly, so a second call throws; the holder has no
    // fields to reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    loadMoreButton.setOnClickListener(null);
    loadMoreButton = null;
  }
}
