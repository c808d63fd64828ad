package com.xe.currency.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.xe.currency.AppRun;
import com.xe.currency.DataLayer;
import com.xe.currency.R;
import com.xe.currency.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ApiServer;

/**
 * The intermediate version's small widget, placed as a Yota widget: configured, updated through
 * the rates endpoint of the stand-in server, tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetSmallTest {

    @Test
    public void configuredWidgetShowsThePairsRateAndOpensTheApp() throws Exception {
        DataLayer.forget();
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(WidgetYotaProvider.class, R.layout.widget_yota);
        assertEquals(WidgetYotaUpdateService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        Intent configure = new Intent(app, WidgetSmallConfigure.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Activity activity = Robolectric.buildActivity(WidgetSmallConfigure.class, configure).setup().get();
        ListView to = activity.findViewById(R.id.toListView);
        to.performItemClick(to.getChildAt(2), 2, 2);
        activity.findViewById(R.id.createWidget).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(WidgetSmallUpdateService.class.getName(), update.getComponent().getClassName());

        ApiServer server = AppRun.startServer();
        try {
            Robolectric.buildService(WidgetSmallUpdateService.class, update).create().get().onHandleIntent(update);
        } finally {
            server.stop();
        }

        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("USD", ((TextView) widget.findViewById(R.id.code_from)).getText().toString());
        assertEquals("GBP", ((TextView) widget.findViewById(R.id.code_to)).getText().toString());
        assertEquals("0.7893", ((TextView) widget.findViewById(R.id.rate)).getText().toString());
        assertEquals(View.GONE, widget.findViewById(R.id.please_update).getVisibility());

        widget.findViewById(R.id.widget_layout).performClick();
        assertEquals(new ComponentName(app, SplashScreen.class), shadowOf(app).getNextStartedActivity().getComponent());

        // a periodic update leaves it to its own update: the plugin's does not redraw it from the plugin's endpoint
        Widget.saveBasicData(app, "http://127.0.0.1:18080/widget", "", "");
        SharedPreferences plugin = app.getSharedPreferences(Widget.WIDGET_PREF_APOLLO, 0);
        server = AppRun.startServer();
        try {
            new WidgetYotaProvider().onUpdate(app, manager, new int[]{id});
            AppRun.runUntil(() -> plugin.contains(Widget.OPTIONS + id));
        } finally {
            server.stop();
        }
        assertFalse(plugin.contains(Widget.OPTIONS + id));
    }

    @Test
    public void placedYotaWidgetShowsTheBaseAgainstTheNextCurrency() throws Exception {
        DataLayer.forget();
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(WidgetYotaProvider.class, R.layout.widget_yota);
        Intent update = shadowOf(app).getNextStartedService();

        ApiServer server = AppRun.startServer();
        try {
            Robolectric.buildService(WidgetYotaUpdateService.class, update).create().get().onHandleIntent(update);
        } finally {
            server.stop();
        }

        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("USD", ((TextView) widget.findViewById(R.id.code_from)).getText().toString());
        assertEquals("EUR", ((TextView) widget.findViewById(R.id.code_to)).getText().toString());
        assertEquals("0.9513", ((TextView) widget.findViewById(R.id.rate)).getText().toString());
        widget.findViewById(R.id.widget_layout).performClick();
        assertEquals(new ComponentName(app, SplashScreen.class), shadowOf(app).getNextStartedActivity().getComponent());
    }
}
