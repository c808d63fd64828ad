package com.xe.currency.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.xe.currency.R;

import org.json.JSONObject;

import java.util.Locale;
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
        // Only the plugin's own widgets: a subclass's widgets (the Yota widget) have their own update.
        if (getClass() != WidgetSmallProvider.class) {
            return;
        }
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
     * Shows the pair's rate from the endpoint's rates (each currency against the same base) in the
     * look of the widget's options (Widget's getters, which fall back to the app's widget settings)
     * and keeps it, with the time, in the widget's options.
     */
    static void updateCurrencyWidgetView(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                         JSONObject rates) {
        String from = Widget.getCurrencyFromCode(context, appWidgetId);
        String to = Widget.getCurrencyToCode(context, appWidgetId);
        double rate = rates.optDouble(to) / rates.optDouble(from);
        Widget.setLastUpdateNow(context, appWidgetId);
        // "flags" shows the flags without the codes, "currency" the codes without the flags, else both
        String display = Widget.getDisplayType(context, appWidgetId);
        boolean codes = !display.equals("flags");
        int flags = display.equals("currency") ? View.GONE : View.VISIBLE;
        String value = Widget.getDecimalFormat(context, appWidgetId).format(rate) + (codes ? " " + to : "");
        float fontSize = (float) (context.getResources().getDimension(R.dimen.widget_currency_font_size)
                * Widget.getFontSize(context, appWidgetId));
        double flagSize = Widget.getFlagSize(context, appWidgetId);
        // The layout variant shows one set of value and state labels: "small", "horizontal" or the standard one.
        String layout = Widget.getLayoutType(context, appWidgetId);
        int variant = layout.equals("small") ? 1 : layout.startsWith("horiz") ? 2 : 0;
        int[][] variantLabels = {{R.id.txt_widget_CurrencyToValueLbl, R.id.txt_widget_state},
                {R.id.txt_widget_CurrencyToValueLbl_small, R.id.txt_widget_state_small},
                {R.id.txt_widget_CurrencyToValueLbl_horiz, R.id.txt_widget_state_horiz}};

        updateWidgetLock.lock();
        try {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.plugin_widget);
            views.setTextViewText(R.id.txt_widget_CurrencyBaseValueLbl, "1" + (codes ? " " + from : ""));
            views.setTextViewTextSize(R.id.txt_widget_CurrencyBaseValueLbl, TypedValue.COMPLEX_UNIT_PX, fontSize);
            for (int i = 0; i < variantLabels.length; i++) {
                views.setTextViewText(variantLabels[i][0], value);
                views.setTextViewTextSize(variantLabels[i][0], TypedValue.COMPLEX_UNIT_PX, fontSize);
                views.setTextViewText(variantLabels[i][1], "");
                views.setViewVisibility(variantLabels[i][0], i == variant ? View.VISIBLE : View.GONE);
                views.setViewVisibility(variantLabels[i][1], i == variant ? View.VISIBLE : View.GONE);
            }
            views.setImageViewBitmap(R.id.img_widget_currencyBaseIcon, flag(context, from, flagSize));
            views.setImageViewBitmap(R.id.img_widget_currencyToIcon, flag(context, to, flagSize));
            views.setViewVisibility(R.id.img_widget_currencyBaseIcon, flags);
            views.setViewVisibility(R.id.img_widget_currencyToIcon, flags);
            // The opacity is the alpha of the layout's background colour.
            views.setInt(R.id.widgetBackground, "setBackgroundColor", (Widget.getOpacity(context, appWidgetId) << 24)
                    | (ContextCompat.getColor(context, R.color.widget_bg) & 0xFFFFFF));
            views.setTextViewText(R.id.txt_widget_updated_time, DateUtils.formatDateTime(context,
                    Widget.getLastUpdateTime(context, appWidgetId), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
            views.setOnClickPendingIntent(R.id.widgetBackground, PendingIntent.getActivity(context, appWidgetId,
                    context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
                    PendingIntent.FLAG_IMMUTABLE));
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } finally {
            updateWidgetLock.unlock();
        }

        Widget.setRateValue(context, appWidgetId, rate);
        Widget.savePref(context, appWidgetId, Widget.getOptions(context, appWidgetId));
    }

    /** The currency's flag (the drawable named by its code) at the widget's flag scale. */
    private static Bitmap flag(Context context, String code, double scale) {
        Resources resources = context.getResources();
        Bitmap flag = Bitmap.createBitmap((int) (resources.getDimension(R.dimen.widget_currency_icon_width) * scale),
                (int) (resources.getDimension(R.dimen.widget_currency_icon_height) * scale), Bitmap.Config.ARGB_8888);
        int id = resources.getIdentifier(code.toLowerCase(Locale.US), "drawable", context.getPackageName());
        if (id != 0) {
            Drawable drawable = ContextCompat.getDrawable(context, id);
            drawable.setBounds(0, 0, flag.getWidth(), flag.getHeight());
            drawable.draw(new Canvas(flag));
        }
        return flag;
    }
}
