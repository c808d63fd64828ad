/*
 * Waits a delay chosen from the retry count, then asks PluginWidgetService.updateWidget to refresh
 * one widget, all on its own thread.
 */
package com.xe.currency.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

public class WidgetUpdateThread extends Thread {

    private Context context;
    private AppWidgetManager appWidgetManager;
    private int appWidgetId;
    private int apiRetries = 0;

    public WidgetUpdateThread(Context context, AppWidgetManager appWidgetManager, int appWidgetId, int apiRetries){
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetId = appWidgetId;
        this.apiRetries = apiRetries;

    }

    @Override
    public void run() {
        // Worked delays: apiRetries 0 to 10 waits 5 seconds, 11 to 50 waits 60 seconds, 51 or more
        // waits 10 minutes.
        try {
            // Back off longer the more retries have been made
            if (apiRetries > 50)
                Thread.sleep(10 * 60 * 1000);
            else if (apiRetries > 10)
                Thread.sleep(60 * 1000);
            else
                Thread.sleep(5 * 1000);

            // Not reached if the sleep is interrupted, since the exception skips straight to the
            // empty catch.
            PluginWidgetService.updateWidget(context, appWidgetId);
        } catch (Exception e) {

        }
    }
}
