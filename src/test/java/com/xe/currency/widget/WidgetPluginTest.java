package com.xe.currency.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.xe.cordova.CordovaHost;
import com.xe.currency.firebase.WidgetJobService;
import com.xe.currency.AppRun;
import com.xe.currency.R;
import com.xe.currency.activity.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.ApiServer;

/**
 * The web app's widget plugin on the Cordova host: a placed widget is set up through addWidget,
 * initWidget hands over the endpoint and user, and the widget shows the pair's rate from the
 * stand-in widget data endpoint; a tap opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetPluginTest {

    @Test
    public void addedWidgetShowsItsPairFromTheEndpointAndOpensTheApp() throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        ApiServer server = AppRun.startServer();
        int id;
        try {
            Widget plugin = new Widget();
            CordovaHost host = new CordovaHost(plugin);
            id = shadowOf(manager).createWidget(WidgetSmallProvider.class, R.layout.plugin_widget);

            host.execute(plugin, "addWidget", "[" + id
                    + ", {\"currencyFrom\":\"USD\",\"currencyTo\":\"GBP\",\"rateDecimalPlaces\":\"4\",\"fontSize\":\"150\",\"existing\":false}]");
            assertEquals(Activity.RESULT_OK, shadowOf(host.activity).getResultCode());
            assertTrue("true".equals(CordovaHost.last(host.execute(plugin, "isWidgetOnHomeScreen", "[]"))));

            String user = "{\"platform\":\"android\",\"tier\":\"free\",\"version\":\"7\",\"versionNumber\":\"7.32.8\",\"deviceId\":\"d1\"}";
            host.execute(plugin, "initWidget", "[\"http://127.0.0.1:18080/widget\", " + user + ", {}]");
            int placed = id;
            host.await(() -> Widget.getRateValue(RuntimeEnvironment.getApplication(), placed) != 0);
        } finally {
            server.stop();
        }

        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("1 USD", ((TextView) widget.findViewById(R.id.txt_widget_CurrencyBaseValueLbl)).getText().toString());
        assertEquals("0.7893 GBP", ((TextView) widget.findViewById(R.id.txt_widget_CurrencyToValueLbl)).getText().toString());
        assertEquals(1.5f * RuntimeEnvironment.getApplication().getResources().getDimension(R.dimen.widget_currency_font_size),
                ((TextView) widget.findViewById(R.id.txt_widget_CurrencyToValueLbl)).getTextSize(), 0.01f);
        assertEquals(0.7893, new JSONObject(RuntimeEnvironment.getApplication().getSharedPreferences("com.xe.widget", 0)
                .getString("widgetOptions_" + id, "")).getDouble("rateValue"), 0.0001);

        widget.findViewById(R.id.widgetBackground).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void scheduledJobUpdatesThePlacedWidgets() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Field cached = Widget.class.getDeclaredField("options");
        cached.setAccessible(true);
        ((Map<?, ?>) cached.get(null)).clear();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ApiServer server = AppRun.startServer();
        try {
            Widget.saveBasicData(app, "http://127.0.0.1:18080/widget",
                    "{\"platform\":\"android\",\"tier\":\"free\",\"version\":\"7\",\"versionNumber\":\"7.32.8\",\"deviceId\":\"d1\"}", "{}");
            // placed before it has a pair: the endpoint refuses the placement's update, which is retried later
            int id = shadowOf(manager).createWidget(WidgetSmallProvider.class, R.layout.plugin_widget);
            AppRun.runUntil(() -> server.getRequestCount("/widget") == 1);
            Widget.getOptions(app, id).put("currencyFrom", "EUR").put("currencyTo", "USD");
            // the app's widget setting shows on a widget without options of its own: codes only, no flags
            PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("widget_code_flag_option", 2).commit();

            ServiceController<WidgetJobService> job = Robolectric.buildService(WidgetJobService.class,
                    new Intent("com.firebase.jobdispatcher.ACTION_EXECUTE").putExtra("tag", "widget")).create().startCommand(0, 1);
            AppRun.runUntil(() -> Widget.getRateValue(app, id) != 0 && shadowOf(job.get()).isStoppedBySelf());
            assertTrue(shadowOf(job.get()).isStoppedBySelf());
            assertEquals("1 EUR", ((TextView) shadowOf(manager).getViewFor(id)
                    .findViewById(R.id.txt_widget_CurrencyBaseValueLbl)).getText().toString());
            assertEquals(View.GONE, shadowOf(manager).getViewFor(id).findViewById(R.id.img_widget_currencyBaseIcon).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void noRateDecimalPlacesShowNoDecimalPoint() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Widget.getOptions(app, 9001).put("rateDecimalPlaces", "0");

        assertEquals("1,235", Widget.getDecimalFormat(app, 9001).format(1234.56));
    }
}
