package com.xe.currency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.xe.currency.R;
import com.xe.currency.data.CurrenciesDataManager;

/**
 * Main screen of the older version: the navigation drawer over the active currencies. The splash
 * screen and the push notifications start it; a notification's "option" extra opens its tool.
 */
public class XECurrency extends NavDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        onCreateDrawer();
        if (savedInstanceState == null)
            openNotificationOption(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openNotificationOption(intent);
    }

    /**
     * A rate alert opens rate alerts (its "ratealert_deeplink" page) or the charts of its pair;
     * "launch_app" and an ordinary start stay on this screen.
     */
    private void openNotificationOption(Intent intent) {
        String option = intent.getStringExtra("option");
        if ("rate_alerts".equals(option) || option == null && intent.getStringExtra("ratealert_deeplink") != null) {
            launchPage(DrawerOption.RATE_ALERTS, intent.getExtras());
        } else if ("charts".equals(option)) {
            CurrenciesDataManager dataManager = CurrenciesDataManager.getInstance(this);
            launchPage(DrawerOption.CHART, intent.getExtras(),
                    dataManager.findCurrencyByCode(intent.getStringExtra("fromCode")),
                    dataManager.findCurrencyByCode(intent.getStringExtra("toCode")));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        handleDispatchEvent(event);
        if (swipeState == SwipeActivity.SwipeState.SWIPE_LEFT && !isDrawerOpen()) {
            openLastTool();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
