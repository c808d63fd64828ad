package com.xe.currency.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the blog list, the next page to ask for and the scroll position while the app runs, so a
 * new blog page starts where the last one stopped.
 */
public class BlogDataManager {
    private static BlogDataManager instance;

    private List<BlogData> blogList = new ArrayList<>();
    private int pageIndex;
    private int scrollVisibleIndex;

    public static synchronized BlogDataManager getInstance() {
        if (instance == null) {
            instance = new BlogDataManager();
        }
        return instance;
    }

    public List<BlogData> getBlogList() {
        return blogList;
    }

    public void setBlogList(List<BlogData> blogList) {
        this.blogList = blogList;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getScrollVisibleIndex() {
        return scrollVisibleIndex;
    }

    public void setScrollVisibleIndex(int scrollVisibleIndex) {
        this.scrollVisibleIndex = scrollVisibleIndex;
    }
}
