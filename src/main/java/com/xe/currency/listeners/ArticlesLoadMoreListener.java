package com.xe.currency.listeners;

/**
 * Asked by the article list for the next page of articles.
 */
public interface ArticlesLoadMoreListener {
    void loadMoreArticles();
}
