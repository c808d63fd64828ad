package com.xe.currency.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.xe.currency.AppRun;
import com.xe.currency.R;
import com.xe.currency.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.ApiServer;

/**
 * The converter tab as the app starts it: conversions at the API's rates (USD 1 = EUR 0.95129,
 * GBP 0.78929 in stubs/servers/rates.json), base changes, the calculator and refreshes.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrencyConverterFragmentTest {
    private ApiServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.runUntil(() -> AppRun.rowAmount(activity, "GBP").startsWith("£"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void click(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        AppRun.frames(2);
    }

    @Test
    public void tappingARowMakesItTheBaseAndKeepsTheValue() throws Exception {
        AppRun.row(activity, "EUR").findViewById(R.id.card_view_currency).performClick();
        AppRun.runUntil(() -> AppRun.rowAmount(activity, "USD").startsWith("$"));

        assertNotNull(AppRun.row(activity, "EUR").findViewById(R.id.calculator_icon));
        assertTrue(AppRun.rowAmount(activity, "EUR").endsWith("0.9513"));
        assertEquals("$1.0000", AppRun.rowAmount(activity, "USD"));
        assertEquals("£0.7893", AppRun.rowAmount(activity, "GBP"));
    }

    @Test
    public void calculatorSetsTheBaseAmountWithMultiplicationFirst() throws Exception {
        AppRun.row(activity, "USD").findViewById(R.id.card_view_currency).performClick();
        AppRun.runUntil(() -> activity.findViewById(R.id.digit_2) != null);

        for (int id : new int[]{R.id.button_clear, R.id.digit_2, R.id.button_add, R.id.digit_3,
                R.id.button_multiply, R.id.digit_4, R.id.button_equals}) {
            click(id);
        }
        AppRun.runUntil(() -> AppRun.rowAmount(activity, "EUR").equals("€13.3181"));

        assertEquals("€13.3181", AppRun.rowAmount(activity, "EUR"));
        assertTrue(AppRun.rowAmount(activity, "USD").endsWith("14.0000"));
        assertNull(activity.findViewById(R.id.digit_2));
    }

    @Test
    public void calculatorRefusesDivisionByZero() throws Exception {
        AppRun.row(activity, "USD").findViewById(R.id.card_view_currency).performClick();
        AppRun.runUntil(() -> activity.findViewById(R.id.digit_2) != null);

        for (int id : new int[]{R.id.button_clear, R.id.digit_8, R.id.button_divide, R.id.digit_0,
                R.id.button_equals}) {
            click(id);
        }

        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.cannot_divide_zero), snackbar.getText().toString());
        AppRun.runUntil(() -> AppRun.rowAmount(activity, "EUR").equals("€0.9513"));
        assertEquals("€0.9513", AppRun.rowAmount(activity, "EUR"));
    }

    @Test
    public void calculatorRefusesDivisionByZeroInsideASum() throws Exception {
        AppRun.row(activity, "USD").findViewById(R.id.card_view_currency).performClick();
        AppRun.runUntil(() -> activity.findViewById(R.id.digit_2) != null);

        for (int id : new int[]{R.id.button_clear, R.id.digit_8, R.id.button_divide, R.id.digit_0,
                R.id.button_add, R.id.digit_1, R.id.button_equals}) {
            click(id);
        }
        AppRun.runUntil(() -> activity.findViewById(R.id.digit_2) == null);

        assertEquals("€0.9513", AppRun.rowAmount(activity, "EUR"));
    }

    @Test
    public void ratesRefreshEveryMinuteAndStayWhenTheApiIsDown() throws Exception {
        assertEquals(1, server.getRequestCount("/rates"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // the countdown starts again once the new rates are in
        AppRun.runUntil(() -> ((TextView) activity.findViewById(R.id.rates_timer_textview)).getText().toString().equals("60"));
        assertEquals(2, server.getRequestCount("/rates"));

        server.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppRun.runUntil(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);

        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertTrue(snackbar.getText().toString().startsWith(activity.getString(R.string.error_loading_rates)));
        assertEquals("€0.9513", AppRun.rowAmount(activity, "EUR"));
        server = AppRun.startServer();
    }

    @Test
    public void pullingToRefreshFreshRatesOnlySaysSo() throws Exception {
        CurrencyConverterFragment converter = (CurrencyConverterFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("converter_fragment_tag");
        converter.onRefresh();
        AppRun.frames(2);

        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.latest_rates), snackbar.getText().toString());
        assertEquals(1, server.getRequestCount("/rates"));
    }
}
