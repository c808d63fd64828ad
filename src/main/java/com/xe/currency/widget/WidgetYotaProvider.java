package com.xe.currency.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.xe.currency.R;

/**
 * Yota widget provider: stores a layout per widget and starts the Yota update service; the plugin's
 * update in WidgetSmallProvider.onUpdate leaves the Yota widgets alone.
 */
public class WidgetYotaProvider extends WidgetSmallProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WidgetYotaProvider.class));
        SharedPreferences.Editor editor = context.getSharedPreferences("com.xe.currency.widget_prefs", Context.MODE_PRIVATE).edit();
        for (int widgetId : appWidgetIds) {
            Bundle options = appWidgetManager.getAppWidgetOptions(widgetId);
            // The launcher supplies the size in the widget options. -1 when absent, which keeps
            // the standard layout.
            int size = options.getInt("bslauncher.widget.size", -1);
            int layout = R.layout.widget_yota;
            // Launcher size 3 uses the wide layout
            if (size == 3) {
                layout = R.layout.widget_yota_wide;
            }
            // Read back by WidgetYotaUpdateService.buildWidgetViews under the same key.
            editor.putInt("yota_layout" + widgetId, layout);
        }
        // Committed before the service starts, so the service finds the stored layouts.
        editor.commit();
        Intent i = new Intent(context, WidgetYotaUpdateService.class);
        // The service gets every Yota widget id registered for this provider, not only the ids
        // passed to onUpdate.
        i.putExtra("widget ids", widgetIds);
        i.putExtra("update rates", true);
        context.startService(i);

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
