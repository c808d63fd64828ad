/*
 * Shows a list of articles with a fixed header row on top and a load-more row at the bottom.
 * getItemViewType maps each position to one of three types, and onCreateViewHolder inflates the
 * matching layout and holder. Only article rows are bound to data, with the position offset by one
 * for the header. Tapping an article opens ArticleHtmlActivity with that article, and tapping load
 * more calls the listener set through setLoadMoreListener.
 */
package com.xe.currency.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xe.currency.R;
import com.xe.currency.activity.ArticleHtmlActivity;
import com.xe.currency.listeners.ArticlesLoadMoreListener;
import com.xe.currency.models.Article;

import java.util.ArrayList;
import java.util.List;

public class ArticlesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These private final ints have constant initializers, which makes them compile-time constants
     * and lets them serve as case labels in the switches below.
     */
    private final int headerType = 0;
    private final int itemType = 1;
    private final int loadMoreType = 2;

    private List<Article> articles = new ArrayList<>();

    private ArticlesLoadMoreListener loadMoreListener;

    public void setLoadMoreListener(ArticlesLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setArticles(List<Article> articles) {
        // Only swaps the list reference; the rows on screen change once the adapter is next
        // notified.
        this.articles = articles;
    }

    @Override
    public int getItemCount() {
        // For example, 3 articles give 5 rows, and an empty list still gives 2: the header and the
        // load-more row.
        return articles.size() + 2; // 1 for header, 1 for load more button
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerType;
        } else if (position == articles.size() + 1) {
            return loadMoreType;
        } else {
            return itemType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case headerType:
                // they don't need to do anything here
                break;
            case itemType:
                ((ArticlesItemViewHolder)holder).bind(articles.get(position - 1));
                break;
            case loadMoreType:
                // they don't need to do anything here
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case headerType:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.articles_header, parent, false);
                return new HeaderViewHolder(headerView);

            case itemType:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.articles_list_item, parent, false);
                return new ArticlesItemViewHolder(itemView);

            case loadMoreType:
                View loadMoreview = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.load_more_item, parent, false);
                return new LoadMoreViewHolder(loadMoreview);

            default:
                // Reached only by a view type other than the three that getItemViewType returns.
                throw new IllegalArgumentException("Illegal view type");
        }
    }

    class ArticlesItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.article_item_title)
        TextView articlesItemTitle;
        @BindView(R.id.article_item_description)
        TextView articlesItemDescription;
        private Context context;
        private Article article;

        ArticlesItemViewHolder(View itemView) {
            super(itemView);
            // The row's context is kept so that a click can start the article screen.
            this.context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        void bind(Article article) {
            this.article = article;
            articlesItemTitle.setText(article.getTitle());
            articlesItemDescription.setText(article.getBodySummary());
        }

        @OnClick(R.id.card_view_article)
        public void openArticle() {
            Intent intent = new Intent(context, ArticleHtmlActivity.class);
            // Sends the article from the most recent bind under the "article" extra.
            intent.putExtra("article", article);
            context.startActivity(intent);

        }
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        LoadMoreViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.load_more_button)
        public void loadMoreArticles() {
            // The listener is read at click time, so it can be set after the rows are created.
            loadMoreListener.loadMoreArticles();
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ArticlesListAdapter() {
    }
}
