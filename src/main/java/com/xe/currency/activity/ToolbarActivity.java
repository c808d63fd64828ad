package com.xe.currency.activity;

/**
 * Base of the older version's pages with a toolbar (about, web page). It is a swipe page: a swipe
 * right or the toolbar's home button closes it.
 */
public abstract class ToolbarActivity extends SwipeActivity {

    /** The distance a finger must travel before a drag counts as a swipe. */
    public static float getSwipeThreshold() {
        return getGestureMinSwipeDist();
    }
}
