package com.xe.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xe.currency.AppRun;
import com.xe.currency.DataLayer;
import com.xe.currency.R;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyFormat;
import com.xe.currency.fragment.BlogFragment;
import com.xe.currency.fragment.ChartsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import stubserver.ApiServer;

/** The older tool host, started by its Intent: each tool shows, swipes move on, share asks the tool. */
@RunWith(RobolectricTestRunner.class)
public class ToolHostTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        DataLayer.forget();
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static SecondaryActivity open(String tool, String... extras) throws InterruptedException {
        Intent intent = new Intent().putExtra("fragment", tool);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        SecondaryActivity host = Robolectric.buildActivity(SecondaryActivity.class, intent).setup().get();
        AppRun.frames(30);
        return host;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The profile of the Intent's currency comes from the server, under the tool's title. */
    @Test
    public void showsTheProfileOfTheIntentsCurrency() throws Exception {
        String code = CurrenciesDataManager.getInstance(RuntimeEnvironment.getApplication()).getActiveCurrency(1).getCode();
        SecondaryActivity host = open("profile", "currency", code);
        LinearLayout sections = host.findViewById(R.id.profile_holder);
        AppRun.runUntil(() -> sections.getChildCount() > 1);
        assertEquals(host.getString(R.string.profile_title), text(host.getWindow().getDecorView(), R.id.statusbar_label));
        CurrencyData currency = CurrenciesDataManager.getInstance(host).findCurrencyByCode(code);
        assertEquals(currency.getInfo().getName(), text(sections.getChildAt(1), R.id.profile_name));
    }

    /**
     * An upward swipe over the charts of the Intent's pair moves on to market analysis, also after
     * the chart's own picker chose a currency outside the active list (CHF).
     */
    @Test
    public void swipeUpMovesFromChartsToMarketAnalysis() throws Exception {
        List<CurrencyData> active = CurrenciesDataManager.getInstance(RuntimeEnvironment.getApplication()).getActiveList();
        SecondaryActivity host = open("charts", "from_currency", active.get(2).getCode(), "to_currency", active.get(0).getCode());
        ChartsFragment charts = (ChartsFragment) host.getSupportFragmentManager().findFragmentByTag("charts");
        assertEquals(active.get(2).getCode(), charts.getFromCurrency().getCode());
        charts.onActivityResult(1000, Activity.RESULT_OK, new Intent().putExtra("selected_currency", "CHF"));
        assertEquals("CHF", charts.getFromCurrency().getCode());

        host.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 1200, 0));
        host.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 100, 700, 0));
        host.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, 100, 600, 0));
        AppRun.frames(60);

        assertTrue(host.getSupportFragmentManager().findFragmentByTag("marketanalysis") instanceof BlogFragment);
        assertEquals(host.getString(R.string.market_analysis_title), text(host.getWindow().getDecorView(), R.id.statusbar_label));
    }

    /**
     * 100 sent and 50 received, entered on the keypad, against the pair's mid-market rate: the
     * difference is what the mid-market rate would have given, less the 50.
     */
    @Test
    public void rateAdvisorComparesTheKeypadEntryWithTheMidMarketRate() throws Exception {
        List<CurrencyData> active = CurrenciesDataManager.getInstance(RuntimeEnvironment.getApplication()).getActiveList();
        CurrencyData from = active.get(0);
        CurrencyData to = active.get(1);
        SecondaryActivity host = open("rateadvisor", "from_currency", from.getCode(), "to_currency", to.getCode());
        AppRun.runUntil(() -> from.getRate() != null && to.getRate() != null);

        host.findViewById(R.id.top_row).findViewById(R.id.rate_background).performClick();
        for (int key : new int[] {R.id.B1, R.id.B0, R.id.B0, R.id.next, R.id.B5, R.id.B0, R.id.done}) {
            host.findViewById(key).performClick();
        }
        AppRun.frames(30);

        BigDecimal midmarket = to.getRate().divide(from.getRate(), 15, RoundingMode.HALF_EVEN)
                .multiply(new BigDecimal(100));
        CurrencyFormat format = new CurrencyFormat(host, false);
        assertEquals(format.formatNumber(host, midmarket, 2) + " " + to.getCode(), text(host.getWindow().getDecorView(), R.id.midmarket_amount_view));
        assertEquals(format.formatNumber(host, midmarket.subtract(new BigDecimal(50))
                .setScale(CurrencyFormat.getNumberOfDecimalsDisplayed(host), RoundingMode.HALF_EVEN), 2)
                + " " + to.getCode(), text(host.getWindow().getDecorView(), R.id.diffView));
    }

    /** The header's share asks the tool shown, here the profile, for its share. */
    @Test
    public void shareAsksTheToolShown() throws Exception {
        String code = CurrenciesDataManager.getInstance(RuntimeEnvironment.getApplication()).getBaseCurrency().getCode();
        SecondaryActivity host = open("profile", "currency", code);
        host.findViewById(R.id.share_layout).performClick();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }
}
