package com.xe.currency.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.xe.currency.AppRun;
import com.xe.currency.R;
import com.xe.currency.activity.CurrencyProfileActivity;
import com.xe.currency.activity.HelpActivity;
import com.xe.currency.activity.MainActivity;
import com.xe.currency.activity.MarketAnalysisActivity;
import com.xe.currency.activity.MoneyTransferActivity;
import com.xe.currency.activity.RateAlertsActivity;
import com.xe.currency.activity.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.ApiServer;

/**
 * The charts, rate compare, money transfer and more tabs as the bottom navigation opens them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabsTest {
    private ApiServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        activity = AppRun.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Pixels of the period button drawn in the blue of its selected circle. */
    private static int bluePixels(Button button) {
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                count += (pixel & 0xff) > 0xc0 && (pixel >> 16 & 0xff) < 0x60 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void chartsShowThePairOverTheChosenPeriodAndRefuseTheSameCurrencyTwice() throws Exception {
        AppRun.tab(activity, R.id.navigation_charts);
        AppRun.runUntil(() -> AppRun.text(activity, R.id.current_rate_text).length() > 0);

        assertEquals("USD", AppRun.text(activity, R.id.from_button));
        assertEquals("EUR", AppRun.text(activity, R.id.to_button));
        assertEquals("0.9513", AppRun.text(activity, R.id.current_rate_text));
        LineChart chart = activity.findViewById(R.id.chart);
        assertEquals(49, chart.getData().getDataSets().get(0).getEntryCount());
        String monthStart = AppRun.text(activity, R.id.info_tile_low_amount);
        assertTrue(bluePixels(activity.findViewById(R.id.one_month_button)) > 100);

        activity.findViewById(R.id.one_year_button).performClick();
        AppRun.runUntil(() -> !AppRun.text(activity, R.id.info_tile_low_amount).equals(monthStart));
        assertEquals(2, server.getRequestCount("/chart"));
        assertTrue(bluePixels(activity.findViewById(R.id.one_year_button)) > 100);
        assertEquals(0, bluePixels(activity.findViewById(R.id.one_month_button)));

        activity.findViewById(R.id.to_button).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selected_currency", "USD"));
        AppRun.frames(2);
        assertEquals(activity.getString(R.string.same_from_to_currencies), AppRun.snackbar(activity));
        assertEquals("EUR", AppRun.text(activity, R.id.to_button));
        assertEquals(2, server.getRequestCount("/chart"));
    }

    private static void enter(View tab, int field, int... digits) throws InterruptedException {
        tab.findViewById(field).performClick();
        AppRun.runUntil(() -> tab.findViewById(R.id.digit_2) != null);
        for (int key : digits) {
            tab.findViewById(key).performClick();
            AppRun.frames(2);
        }
        AppRun.runUntil(() -> tab.findViewById(R.id.digit_2) == null);
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void rateCompareSetsYourRateAgainstTheMidMarketRate() throws Exception {
        AppRun.tab(activity, R.id.navigation_rate_compare);
        View tab = activity.getSupportFragmentManager().findFragmentByTag("rate_compare_tag").getView();
        AppRun.runUntil(() -> text(tab, R.id.midmarket_rate).equals("1 USD = 0.9513 EUR"));

        assertNotNull(((Button) tab.findViewById(R.id.from_button)).getCompoundDrawables()[0]);
        assertEquals("$ 0.0000", text(tab, R.id.from_amount));
        assertEquals("€ 0.0000", text(tab, R.id.to_amount));
        enter(tab, R.id.from_amount, R.id.button_clear, R.id.digit_1, R.id.digit_0, R.id.digit_0, R.id.button_equals);
        assertEquals(activity.getString(R.string.no_amounts), text(tab, R.id.your_rate));

        enter(tab, R.id.to_amount, R.id.button_clear, R.id.digit_9, R.id.digit_0, R.id.button_equals);
        assertEquals("1 USD = 0.9000 EUR", text(tab, R.id.your_rate));
        assertEquals("5.39% (5.1294 EUR)", text(tab, R.id.your_cost));
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void moneyTransferTabShowsTheQuotePageAndOpensItsLinksOutside() throws Exception {
        AppRun.tab(activity, R.id.navigation_money_transfer);
        WebView page = activity.findViewById(R.id.webview);

        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url.startsWith(activity.getString(R.string.money_transfer_url) + "?"));
        assertTrue(fetch(url).contains("1000 USD = 951.29 EUR"));
        String signUp = activity.getString(R.string.xemt_sign_up_url);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, signUp));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(signUp), link.getData());
        assertTrue(fetch(signUp).contains("Sign up"));
    }

    @Test
    public void moreRowsOpenTheirScreens() throws Exception {
        AppRun.tab(activity, R.id.navigation_more_menu);
        RecyclerView rows = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("menu_tag").getView();

        Class<?>[] screens = {MoneyTransferActivity.class, RateAlertsActivity.class, MarketAnalysisActivity.class,
                CurrencyProfileActivity.class, SettingsActivity.class, HelpActivity.class};
        assertEquals(screens.length, rows.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            rows.getChildAt(i).findViewById(R.id.more_menu_layout).performClick();
            AppRun.frames(1);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
