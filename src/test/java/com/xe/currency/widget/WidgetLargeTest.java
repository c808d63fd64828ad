package com.xe.currency.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.xe.currency.AppRun;
import com.xe.currency.DataLayer;
import com.xe.currency.R;
import com.xe.currency.activity.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ApiServer;

/**
 * The large widget as the home screen drives it: placed, configured, updated through the TMI
 * endpoint of the stand-in server, tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetLargeTest {
    private Context context;
    private AppWidgetManager manager;

    @Before
    public void freshApp() throws Exception {
        DataLayer.forget();
        context = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(context);
    }

    @Test
    public void configuredWidgetShowsThePairsRateAndChartAndOpensTheApp() throws Exception {
        int id = shadowOf(manager).createWidget(WidgetLargeProvider.class, R.layout.widget_large);
        // placing it asks the update service for the rates
        Intent placed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(WidgetLargeUpdateService.class.getName(), placed.getComponent().getClassName());

        Intent configure = new Intent(context, WidgetLargeConfigure.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Activity activity = Robolectric.buildActivity(WidgetLargeConfigure.class, configure).setup().get();
        ListView to = activity.findViewById(R.id.toListView);
        to.performItemClick(to.getChildAt(2), 2, 2);
        activity.findViewById(R.id.createWidget).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)[0]);
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();

        ApiServer server = AppRun.startServer();
        try {
            Robolectric.buildService(WidgetLargeUpdateService.class, update).create().get().onHandleIntent(update);
        } finally {
            server.stop();
        }

        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("USD", ((TextView) widget.findViewById(R.id.widget_from_iso)).getText().toString());
        assertEquals("GBP", ((TextView) widget.findViewById(R.id.widget_to_iso)).getText().toString());
        assertEquals("0.7893", ((TextView) widget.findViewById(R.id.widget_amount)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) widget.findViewById(R.id.widget_graph)).getDrawable()).getBitmap());

        widget.findViewById(R.id.widget_main).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName(context, SplashScreen.class), opened.getComponent());
    }

    @Test
    public void reopenedConfigureScreenKeepsTheWidgetsPair() throws Exception {
        int id = shadowOf(manager).createWidget(WidgetLargeProvider.class, R.layout.widget_large);
        SharedPreferences prefs = context.getSharedPreferences("com.xe.currency.widget_prefs", Context.MODE_PRIVATE);
        prefs.edit().putString("from" + id, "CAD").putString("to" + id, "AUD").commit();

        Intent configure = new Intent(context, WidgetLargeConfigure.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        Robolectric.buildActivity(WidgetLargeConfigure.class, configure).setup().get()
                .findViewById(R.id.createWidget).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CAD", prefs.getString("from" + id, null));
        assertEquals("AUD", prefs.getString("to" + id, null));
    }
}
