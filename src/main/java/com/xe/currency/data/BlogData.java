package com.xe.currency.data;

import com.xe.currency.models.Article;

/**
 * A post of the older version's market-analysis blog: an article with its id and its path on the
 * site, as the blog API sends it.
 */
public class BlogData extends Article {
    private long id;
    private String path;

    public long getID() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /** When the post last changed, in seconds since 1970. */
    public long getChangedTimestamp() {
        return getChanged();
    }
}
