/*
 * Yota variant of the small widget service. It does nothing if the app was last opened more than
 * three days ago; otherwise it refreshes the requested widgets and fetches rates unless told not
 * to. A missing currency pair falls back to the base currency and the first other active currency.
 * Each widget is drawn with the layout id stored under its id, or the default Yota layout.
 */
package com.xe.currency.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.xe.currency.R;
import com.xe.currency.activity.SplashScreen;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;

public class WidgetYotaUpdateService extends WidgetSmallUpdateService {

    @Override
    protected void onHandleIntent(Intent intent) {
        // When no last-opened time is stored, the default is now, so the difference is about zero
        // and the update goes ahead.
        Long lastOpened = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getLong(getString(R.string.pref_last_opened_key), System.currentTimeMillis());
        long lastOpenedDiff = System.currentTimeMillis() - lastOpened;
        // skip updates when the app has not been opened for three days
        if (lastOpenedDiff > 3 * 24 * 60 * 60 * 1000){
            return;
        }

        // The ids come from the intent, and the rate fetch runs unless the "update rates" extra is
        // explicitly false.
        widgetIds = intent.getIntArrayExtra("widget ids");
        refreshWidgets();
        if (intent.getBooleanExtra("update rates", true)) {
            updateRates();
        }
    }

    @Override
    protected void updateWidget(int appWidgetId, boolean hasRate, CurrencyData from, CurrencyData to) {
        CurrenciesDataManager manager = CurrenciesDataManager.getInstance(getBaseContext());
        // If either side is missing, the base currency is paired with active index 0, or with
        // index 1 when the base itself sits at 0; e.g. a base at position 2 pairs with index 0.
        if (from == null || to == null) {
            from = manager.getBaseCurrency();
            to = manager.getActiveCurrency(manager.getBasePosition() != 0 ? 0 : 1);
        }
        AppWidgetManager manager2 = AppWidgetManager.getInstance(getApplicationContext());
        manager2.updateAppWidget(appWidgetId, buildWidgetViews(appWidgetId, hasRate, from, to));
    }

    @Override
    protected RemoteViews buildWidgetViews(int appWidgetId, boolean hasRate, CurrencyData from, CurrencyData to) {
        SharedPreferences sharedPref = getSharedPreferences("com.xe.currency.widget_prefs", Context.MODE_PRIVATE);
        // The key is "yota_layout" plus the widget id, the same key WidgetYotaProvider writes; a
        // widget with no entry gets the default Yota layout.
        int layoutId = sharedPref.getInt("yota_layout" + appWidgetId, R.layout.widget_yota);
        RemoteViews widget_yotaphone = new RemoteViews(getApplicationContext().getPackageName(), layoutId);

        // Without a rate only the update text turns red; no click intent is attached in this
        // branch.
        if (!hasRate) {
            widget_yotaphone.setTextColor(R.id.updated, Color.RED);
        } else {
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            widget_yotaphone.setOnClickPendingIntent(R.id.widget_layout, PendingIntent.getActivity(getApplicationContext(), 0, intent, 0));
            widget_yotaphone.setTextViewText(R.id.rate, to.getUnitStringAmount(from, true));
            widget_yotaphone.setTextViewText(R.id.code_from, from.getCode());
            widget_yotaphone.setTextViewText(R.id.code_to, to.getCode());

            widget_yotaphone.setTextColor(R.id.updated, Color.WHITE);
            widget_yotaphone.setTextViewText(R.id.updated, updatedText);
        }

        return widget_yotaphone;
    }
}
