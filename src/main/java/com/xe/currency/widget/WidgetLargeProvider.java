package com.xe.currency.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * The large widget: each periodic update hands its ids to WidgetLargeUpdateService, which fetches
 * the rates and the chart and draws them.
 */
public class WidgetLargeProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intent intent = new Intent(context, WidgetLargeUpdateService.class);
        intent.putExtra("widget ids", appWidgetIds);
        intent.putExtra("update rates", true);
        context.startService(intent);
    }
}
