/*
 * Background updater for the large widget that adds a rate chart to the usual rate display. For
 * each intent, it reads the from/to pair saved for the first widget id, asks for a chart for that
 * pair alongside the rates when both codes are stored, and renders the chart in the response as a
 * bitmap sized to the screen. That single bitmap is placed into every widget's RemoteViews,
 * together with flags, the converted amount, currency codes and the update time. chartFrom and
 * chartTo are set before the parent's handling runs, so the overridden request, parse and build
 * hooks below see them. chartBitmap is kept between intents.
 */
package com.xe.currency.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.xe.currency.R;
import com.xe.currency.activity.SplashScreen;
import com.xe.currency.data.ChartsData;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.network.TmiRequestBuilder;
import com.xe.currency.network.TmiResponseParser;
import com.xe.currency.ui.ChartGenerator;
import com.xe.currency.ui.ChartStyle;
import com.xe.tmi.service.CurrencyMessage;

public class WidgetLargeUpdateService extends WidgetUpdateService {

    private Bitmap chartBitmap;
    private String chartFrom, chartTo;

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // appWidgetIds is an inherited field; it is set here from the extra the configure screen
        // sends.
        appWidgetIds = workIntent.getIntArrayExtra("widget ids");

        // use the first appWidgetId to look up the currencies
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            SharedPreferences prefs = getSharedPreferences("com.xe.currency.widget_prefs", 0);
            // With no saved pair the codes stay null and no chart is requested.
            chartFrom = prefs.getString("from" + appWidgetIds[0], null);
            chartTo = prefs.getString("to" + appWidgetIds[0], null);
        }

        super.onHandleIntent(workIntent);
    }

    @Override
    protected CurrencyMessage.TmiRequest.Builder createTmiRequest() {
        final Context context = getApplicationContext();
        final CurrencyMessage.TmiRequest.Builder builder = TmiRequestBuilder
                .getDefaultRequest(context).toBuilder();
        TmiRequestBuilder.addRatesRequest(builder, context);

        // A chart is asked for only when both codes are present; otherwise the request carries
        // rates alone.
        if (chartFrom != null && chartTo != null) {
            TmiRequestBuilder.addChartsRequest(builder, chartFrom, chartTo, false);
        }
        return builder;
    }

    @Override
    protected RemoteViews buildUpdate(int appWidgetId, boolean isActive,
            CurrencyData fromCurrency, CurrencyData toCurrency) {

        RemoteViews views;

        // Setup RemoteViews
        views = new RemoteViews(getApplicationContext().getPackageName(),
                R.layout.widget_large);

        // An inactive widget only gets its time text turned red; no click targets, flags, amounts
        // or chart are set on it.
        if (!isActive) {
            views.setTextColor(R.id.widget_updated_time, Color.RED);
        } else {

            // Intent defined to occur when clicking on the large widget (get rates)
            Intent intentLarge = new Intent(getApplicationContext(), SplashScreen.class);
            // Both PendingIntents use request code 0, but they target different activities, so
            // they do not replace each other.
            PendingIntent pendingIntentLarge = PendingIntent.getActivity(getApplicationContext(),
                    0, intentLarge, 0);
            // Intent defined to occur when clicking on the configure button
            Intent intentConfigure = new Intent(getApplicationContext(), WidgetLargeConfigure.class);
            PendingIntent pendingIntentConfigure = PendingIntent.getActivity(
                    getApplicationContext(), 0, intentConfigure, 0);

            // configure
            views.setOnClickPendingIntent(R.id.button_configure, pendingIntentConfigure);
            views.setOnClickPendingIntent(R.id.widget_main, pendingIntentLarge);
            // This bitmap is the same for all widgets and may still be null if no graph has
            // arrived yet.
            views.setImageViewBitmap(R.id.widget_graph, chartBitmap);

            views.setImageViewBitmap(R.id.widget_from_flag, fromCurrency.getFlag().getBitmap());
            views.setImageViewBitmap(R.id.widget_to_flag, toCurrency.getFlag().getBitmap());

            views.setTextViewText(R.id.widget_amount, toCurrency.getUnitStringAmount(
                    fromCurrency, true));
            views.setTextViewText(R.id.widget_from_iso, fromCurrency.getCode());
            views.setTextViewText(R.id.widget_to_iso, toCurrency.getCode());

            // updated time
            views.setTextColor(R.id.widget_updated_time, Color.WHITE);
            views.setTextViewText(R.id.widget_updated_time, updateTime);
        }
        return views;
    }

    @Override
    public void parseResponse(CurrencyMessage.TmiResponse tmiResponse) {
        if (tmiResponse != null) {
            TmiResponseParser parser = new TmiResponseParser(this, tmiResponse);
            // When the pair is missing or the response has no graph, chartBitmap keeps the chart
            // from an earlier update.
            if (chartFrom != null && chartTo != null) {

                // Display a graph
                if (tmiResponse.hasGraph()) {
                    ChartsData chartsData = parser.getChartsData();
                    chartsData.setCurrencyCodes(chartFrom, chartTo);
                    chartBitmap = createChartBitmap(chartsData);
                }
            }
        }
        // The parent's parsing runs in every case, including a null response, after any chart has
        // been built.
        super.parseResponse(tmiResponse);
    }

    /**
     * Display.getWidth is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private Bitmap createChartBitmap(ChartsData chartsData) {
        int width, height;

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        width = display.getWidth();
        // Compound assignment narrows back to int: a 1080 px wide screen gives 864, and the next
        // line gives a height of 518 (864 × 0.6 = 518.4, truncated).
        width *= 0.8;
        height = (int) (width * 0.6);
        ChartGenerator chart = new ChartGenerator(this, ChartStyle.Style.WIDGET, chartsData, width, height);
        return chart.createGraph();
    }

}
