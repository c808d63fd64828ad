package com.xe.currency.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

import com.xe.currency.R;

import org.json.JSONObject;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The plugin's home-screen widget: one currency pair, configured from the web app (Widget), its
 * rate fetched by PluginWidgetService. A tap opens the app.
 */
public class WidgetSmallProvider extends AppWidgetProvider {

    /** Held by every writer of a widget's views, so their partial updates do not interleave. */
    static final Lock updateWidgetLock = new ReentrantLock();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            PluginWidgetService.updateWidget(context, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Widget.deleteOptions(context, appWidgetId);
        }
    }

    /**
     * Shows the pair's rate from the endpoint's rates (each currency against the same base) and
     * keeps it, with the time, in the widget's options.
     */
    static void updateCurrencyWidgetView(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                         JSONObject rates) {
        String from = Widget.getCurrencyFromCode(context, appWidgetId);
        String to = Widget.getCurrencyToCode(context, appWidgetId);
        double rate = rates.optDouble(to) / rates.optDouble(from);
        String value = Widget.getDecimalFormat(context, appWidgetId).format(rate) + " " + to;

        updateWidgetLock.lock();
        try {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.plugin_widget);
            views.setTextViewText(R.id.txt_widget_CurrencyBaseValueLbl, "1 " + from);
            views.setTextViewText(R.id.txt_widget_CurrencyToValueLbl, value);
            views.setTextViewText(R.id.txt_widget_CurrencyToValueLbl_small, value);
            views.setTextViewText(R.id.txt_widget_CurrencyToValueLbl_horiz, value);
            views.setTextViewText(R.id.txt_widget_state, "");
            views.setTextViewText(R.id.txt_widget_state_small, "");
            views.setTextViewText(R.id.txt_widget_state_horiz, "");
            views.setOnClickPendingIntent(R.id.widgetBackground, PendingIntent.getActivity(context, appWidgetId,
                    context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                    PendingIntent.FLAG_IMMUTABLE));
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } finally {
            updateWidgetLock.unlock();
        }

        Widget.setRateValue(context, appWidgetId, rate);
        Widget.setLastUpdateNow(context, appWidgetId);
        Widget.savePref(context, appWidgetId, Widget.getOptions(context, appWidgetId));
    }
}
