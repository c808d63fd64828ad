package com.xe.currency.widget;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.xe.currency.R;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.network.TmiRequestBuilder;
import com.xe.currency.network.TmiResponseParser;
import com.xe.tmi.service.CurrencyMessage;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * App widget update.  Fetches rates when needed, then updates all the widgets.
 */
public abstract class WidgetUpdateService extends IntentService {

    /**
     * Only one of updateTime and oldTime is refreshed per pass, depending on hasRecentLaunch.
     */
    protected String updateTime;
    protected String oldTime;
    protected int[] appWidgetIds;


    public WidgetUpdateService() {
        super("WidgetUpdateService");
    }


    /**
     * Handle an intent
     * @param intent
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra means fetch rates. Passing false forces a display-only refresh.
        boolean action = intent.getBooleanExtra("update rates", true);
        boolean recent = hasRecentLaunch();
        // Rates are fetched only when requested and the app was opened within the last three days.
        // Otherwise the stored rates are redrawn.
        boolean updateRates = action && recent;
        // updateWidgets loops over these ids, so the intent must carry this extra.
        appWidgetIds = intent.getIntArrayExtra("widget ids");

        // If should update rates -> get rates
        if (updateRates) {
            getRates();
        } else {
            // Is simply a GUI update
            updateWidgets();
        }
    }


    /**
     * Did we launch the app in the last 3 days?  true : false
     * @return
     */
    protected boolean hasRecentLaunch() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // With no recorded launch the default is now, giving an elapsed time of 0, which counts as
        // recent.
        Long lastUsed = sharedPrefs.getLong(getString(R.string.pref_last_launch), System.currentTimeMillis());
        long time = System.currentTimeMillis() - lastUsed;

        // 259200000 ms = 3 × 24 × 60 × 60 × 1000, i.e. three days, inclusive. A negative elapsed
        // time also passes.
        return (time <= 259200000);
    }


    /**
     * Update the currency rates
     */
    protected void getRates() {
        CurrencyMessage.TmiRequest.Builder request = createTmiRequest();
        CurrencyMessage.TmiResponse response = TmiRequestBuilder.sendRequest(request, this);
        // parseResponse accepts a null response and still redraws the widgets.
        parseResponse(response);
    }


    protected abstract CurrencyMessage.TmiRequest.Builder createTmiRequest();


    /**
     * Creates a RemoteViews objects where the widget goes, then, updates the actual widget
     */
        protected void updateWidget(final int appWidgetId,
                                    boolean recentLaunch,
                                    CurrencyData fromCurrency,
                                    CurrencyData toCurrency) {

            // A widget missing either currency or flag is left showing its previous content.
            if (fromCurrency == null || toCurrency == null
                    || fromCurrency.getFlag() == null || toCurrency.getFlag() == null) {
                return;
            }

            AppWidgetManager manager = AppWidgetManager.getInstance(getApplicationContext());
            RemoteViews views = buildUpdate(appWidgetId, recentLaunch, fromCurrency, toCurrency);
            manager.updateAppWidget(appWidgetId, views);
        }


    protected abstract RemoteViews buildUpdate(int appWidgetId,
                                               boolean recentLaunch,
                                               CurrencyData fromCurrency,
                                               CurrencyData toCurrency);


    /**
     * After fetching data (or not) we update the widgets.
     */
    protected void updateWidgets() {

        // Grab recent launch status
        boolean recentLaunch = hasRecentLaunch();

        // Update the time strings
        CurrenciesDataManager manager = CurrenciesDataManager.getInstance(getBaseContext());
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
        DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(this);
        Date date = new Date(manager.getLastUpdate());
        // Stale data shows only the date plus the release text. Recent data shows date and time.
        if (!recentLaunch) {
            oldTime = dateFormat.format(date) + " " + getResources().getString(R.string.release);
        } else {
            updateTime = dateFormat.format(date) + " " + timeFormat.format(date);
        }

        // Update all widgets
        for (int widget : appWidgetIds) {

            // Get the to/from symbols
            SharedPreferences prefs = getSharedPreferences("com.xe.currency.widget_prefs", Context.MODE_PRIVATE);
            String fromCode = prefs.getString("from" + widget, null);
            String toCode = prefs.getString("to" + widget, null);
            CurrencyData fromCurr = null;
            CurrencyData toCurr = null;

            // If we don't have there data then we can't update.
            if (fromCode != null && toCode != null) {

                // Get from & to data
                for (CurrencyData demoData : manager.getActiveList()) {
                    // else-if means that when both codes are equal only fromCurr is set. toCurr
                    // then stays null and the widget is skipped.
                    if (fromCode.equals(demoData.getCode())) {
                        fromCurr = demoData;
                    } else if (toCode.equals(demoData.getCode())) {
                        toCurr = demoData;
                    }
                }
            }

            // update the individual widget
            updateWidget(widget, recentLaunch, fromCurr, toCurr);
        }
    }


    /**
     * Parses the TmiResponse
     * @param response
     */
    protected void parseResponse(CurrencyMessage.TmiResponse response) {

        if (response != null) {
            // Parse the response
            TmiResponseParser parser = new TmiResponseParser(this, response);
            ArrayList<CurrencyData> newActiveList = parser.getActiveList();

            // If we got new data, store it!
            if (newActiveList.size() > 1) {

                // Update the new Active List in memory
                CurrenciesDataManager manager = CurrenciesDataManager.getInstance(getBaseContext());
                manager.updateActiveListFromWidget(newActiveList);
                manager.setLastUpdate(System.currentTimeMillis());

                // Update timestamp
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                // Mirrors the in-memory last-update time under "timestamp" in the default
                // preferences. commit is synchronous.
                prefs.edit().putLong("timestamp", manager.getLastUpdate()).commit();
            }
        }

        // Update the widgets to show changes
        updateWidgets();
    }

}
