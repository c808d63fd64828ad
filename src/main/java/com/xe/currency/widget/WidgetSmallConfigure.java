/*
 * Configuration screen for the small widget. On each resume it clears the per-widget "size" flag
 * in the widget preferences. On confirm it configures every widget id, starts the small widget
 * update service with those ids and a rate refresh, and returns the first id as the result.
 */
package com.xe.currency.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.xe.currency.R;

public class WidgetSmallConfigure extends WidgetConfigureBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_small_configure);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("com.xe.currency.widget_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (int widgetId : appWidgetIds) {
            // The key is "size" plus the id; widget 42 gets "size42".
            editor.putBoolean("size" + widgetId , false);
        }
        editor.commit();
    }


    @Override
    protected void confirmSelection() {

        for (int widgetId : appWidgetIds) {
            configureWidget(widgetId);
        }

        // start the update service, then set the result for the config activity and finish
        Intent intent = new Intent(this, WidgetSmallUpdateService.class);
        intent.putExtra("widget ids", appWidgetIds);
        intent.putExtra("update rates", true);
        // From Android O a background start must use startForegroundService, and the service is
        // then expected to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // Only the first id is returned; with an empty id array no result is set before finishing.
        if (appWidgetIds.length > 0) {
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[0]);
            setResult(RESULT_OK, resultValue);
        }
        finish();
    }
}
