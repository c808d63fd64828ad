package com.xe.currency.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Updates one plugin widget off the main thread: fetches its rates with WidgetDataThread and, when
 * no rates came, tries again through WidgetUpdateThread, waiting longer the more tries failed.
 */
public class PluginWidgetService {

    /** Cleared when the widget data endpoint refuses the token. */
    public static volatile String apiToken = "";

    private static final Map<Integer, Integer> retries = new ConcurrentHashMap<>();

    public static void updateWidget(final Context context, final int appWidgetId) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                WidgetDataThread fetch = new WidgetDataThread(context, appWidgetId, Widget.getBaseUrl(context),
                        Widget.getUserJsonObj(context), Widget.getAnalyticsJsonObj(context));
                fetch.run();
                if (fetch.finished) {
                    retries.remove(appWidgetId);
                } else {
                    int tries = retries.merge(appWidgetId, 1, Integer::sum);
                    new WidgetUpdateThread(context, appWidgetManager, appWidgetId, tries).start();
                }
            }
        }).start();
    }
}
