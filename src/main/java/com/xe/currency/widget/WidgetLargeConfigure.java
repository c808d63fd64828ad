/*
 * Configuration screen for the large widget that applies to every placed large widget, not just
 * one. onResume collects all ids of WidgetLargeProvider widgets and flags each one in the widget
 * preferences. addWidget then saves the chosen pair for each id, starts the update service with a
 * rate refresh, and returns the same ids as the result. addWidget depends on onResume having
 * filled appWidgetIds first.
 */
package com.xe.currency.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.xe.currency.R;

public class WidgetLargeConfigure extends WidgetConfigure {
    private int[] appWidgetIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.widget_large_configure);
        super.onCreate(savedInstanceState);
    }    
    @Override
    public void onResume() {
        super.onResume();
        
        Context context = getApplicationContext();
        ComponentName thisWidget = new ComponentName(context, WidgetLargeProvider.class);
        appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget);

        SharedPreferences mPrefs = getSharedPreferences("com.xe.currency.widget_prefs", 0);
        SharedPreferences.Editor editor = mPrefs.edit();
        for (int id : appWidgetIds) {
            editor.putBoolean("size" + id, true);
        }
        // commit writes synchronously, so the flags are stored before the screen can go on.
        editor.commit();
    }

    @Override
    protected void addWidget() {
        for (int id : appWidgetIds) {
            saveToFrom(id);
        }
        Intent intent = new Intent(this, WidgetLargeUpdateService.class);
        // These extra keys must match the ones the update service reads, "widget ids" among them.
        intent.putExtra("widget ids", appWidgetIds);
        intent.putExtra("update rates", true);
        startService(intent);

        // Pass back the widget ids
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        setResult(RESULT_OK, resultValue);
        finish();
    }

}
