package com.xe.currency.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.xe.currency.R;
import com.xe.currency.analytics.AnalyticsManager;

/**
 * Base of the tool host: the pair shown, the pending navigation, the screens tracked, the swipe
 * state of each touch and whether a tour holds the swipes.
 */
public abstract class BaseCurrencyActivity extends SwipeActivity implements View.OnClickListener {

    public enum NavigationItem {
        CHARTS, RATE_ADVISOR, CURRENCY_PROFILE, MONEY_TRANSFER, MARKET_ANALYSIS, RATE_ALERTS,
        SETTINGS, USER_PROFILE, HOME, NONE
    }

    /** A tool screen, with the fragment type that SecondaryActivity shows and the page tracked. */
    public enum ScreenType {
        DEFAULT("charts", "/Charts"), CHART("charts", "/Charts"),
        RATE_ADVISOR("rateadvisor", "/RateAdvisor"), PROFILE("profile", "/Profile"),
        RATE_ALERTS("ratealerts", "/RateAlerts"), MONEY_TRANSFER("moneytransfer_appland", "/MoneyTransfer"),
        MARKET_ANALYSIS("marketanalysis", "/MarketAnalysis");

        private final String fragment;
        private final String page;

        ScreenType(String fragment, String page) {
            this.fragment = fragment;
            this.page = page;
        }
    }

    protected String fromCurrency;
    protected String toCurrency;
    protected boolean forceRefresh;
    protected NavigationItem pendingNavigation = NavigationItem.NONE;
    private boolean tourShown;

    protected abstract void navigateTo(NavigationItem item);

    protected void initWindow() {
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    /** Opens the tool of the given type, with the extras, in SecondaryActivity. */
    public void openScreen(ScreenType type, Bundle extras) {
        Intent intent = new Intent(this, SecondaryActivity.class);
        if (extras != null)
            intent.putExtras(extras);
        intent.putExtra("fragment", type.fragment);
        startActivity(intent);
    }

    protected void trackScreen(ScreenType type) {
        AnalyticsManager.trackPageView(this, type.page);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_drawer_settings_icon)
            pendingNavigation = NavigationItem.SETTINGS;
        else if (v.getId() == R.id.nav_drawer_user_profile_icon)
            pendingNavigation = NavigationItem.USER_PROFILE;
        else if (v.getId() == R.id.nav_drawer_home_icon)
            pendingNavigation = NavigationItem.HOME;
        if (pendingNavigation != NavigationItem.NONE)
            navigateTo(pendingNavigation);
    }

    protected void recordTouch(MotionEvent event) {
        swipeState = detectSwipe(event);
    }

    protected boolean isSwipeBlocked() {
        return tourShown;
    }

    protected void prepareTourLayout() {
        tourShown = true;
    }

    protected void resetTourState() {
        tourShown = false;
    }

    /** Height of the status bar above the content, which touch positions include. */
    protected float getStatusOffset() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
