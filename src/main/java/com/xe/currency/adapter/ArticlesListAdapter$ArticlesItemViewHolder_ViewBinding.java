/*
 * Binds an ArticlesItemViewHolder to its row by setting the title and description text views on
 * the holder and routing clicks on the article card to openArticle. The card is kept in a field so
 * that unbind can remove its click listener as well as clearing the text fields.
 */
package com.xe.currency.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class ArticlesListAdapter$ArticlesItemViewHolder_ViewBinding implements Unbinder {
  private ArticlesListAdapter.ArticlesItemViewHolder target;

  private View cardView;

  public ArticlesListAdapter$ArticlesItemViewHolder_ViewBinding(
      final ArticlesListAdapter.ArticlesItemViewHolder target, View source) {
    this.target = target;

    target.articlesItemTitle = Utils.findRequiredViewAsType(source, R.id.article_item_title, "field 'articlesItemTitle'", TextView.class);
    target.articlesItemDescription = Utils.findRequiredViewAsType(source, R.id.article_item_description, "field 'articlesItemDescription'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.card_view_article, "method 'openArticle'");
    cardView = view;
    // The debouncing listener drops a click that lands right after another, so a fast double tap
    // opens the article only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openArticle();
      }
    });
  }

  @Override
  public void unbind() {
    ArticlesListAdapter.ArticlesItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articlesItemTitle = null;
    target.articlesItemDescription = null;

    // Detaching the listener stops the card from calling into the holder after unbinding.
    cardView.setOnClickListener(null);
    cardView = null;
  }
}
