package com.xe.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;
import com.xe.currency.AppRun;
import com.xe.currency.DataLayer;
import com.xe.currency.R;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.fcm.MyFcmListenerService;
import com.xe.currency.ui.view.CurrencyView;
import com.xe.currency.ui.view.TrashButton;
import com.xe.currency.util.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;

import java.math.BigDecimal;
import java.math.MathContext;
import java.time.Duration;
import java.util.List;

import stubserver.ApiServer;

/** The older main screen: the currency grid with its calculator, drag and trash, the tools drawer, and what starts it. */
@RunWith(RobolectricTestRunner.class)
public class OlderMainScreenTest {
    private XECurrency activity;
    private GridLayout grid;
    private CurrenciesDataManager data;

    @Before
    public void startMainScreen() throws Exception {
        DataLayer.forget();
        Settings.setPinToTop(false); // a static flag, which other tests may have set
        data = CurrenciesDataManager.getInstance(RuntimeEnvironment.getApplication());
        // the rates a refresh brings
        for (int i = 0; i < data.getCount(); i++)
            data.getActiveCurrency(i).setRate(new BigDecimal(i + 1).divide(new BigDecimal(4)));
        data.convertCurrencies();
        activity = Robolectric.buildActivity(XECurrency.class, new Intent(RuntimeEnvironment.getApplication(), XECurrency.class)).setup().get();
        settle();
        grid = activity.findViewById(R.id.currencies_grid);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private CurrencyView row(String code) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            CurrencyView view = (CurrencyView) grid.getChildAt(i);
            if (!view.isAd() && view.getCurrency().getCode().equals(code))
                return view;
        }
        throw new AssertionError(code + " not in the grid");
    }

    private static DragEvent drag(int action, View dragged, boolean result) {
        return DragEventBuilder.newBuilder().setAction(action).setLocalState(dragged).setResult(result).build();
    }

    @Test
    public void tappedCurrencyBecomesBaseAndTheKeypadAmountConverts() {
        CurrencyData other = data.getActiveCurrency(1);
        row(other.getCode()).findViewById(R.id.rate).performClick();
        assertEquals(other.getCode(), data.getBaseCurrency().getCode());

        row(other.getCode()).findViewById(R.id.rate).performClick();
        settle();
        View calculator = activity.findViewById(R.id.calculatorLayout);
        assertEquals(View.VISIBLE, calculator.getVisibility());
        for (int key : new int[] {R.id.B1, R.id.B2, R.id.multiply, R.id.B3, R.id.equal})
            calculator.findViewById(key).performClick();
        settle();

        assertEquals(View.INVISIBLE, calculator.getVisibility());
        assertEquals(0, new BigDecimal(36).compareTo(data.getBaseAmount()));
        CurrencyData first = data.findCurrencyByCode(data.getActiveCurrency(0).getCode());
        BigDecimal expected = new BigDecimal(36).multiply(first.getRate().divide(other.getRate(), MathContext.DECIMAL128));
        assertEquals(0, expected.compareTo(first.getBigDecimalAmount()));
        assertEquals(first.getFormattedAmount(false).toString(),
                ((android.widget.TextView) row(first.getCode()).findViewById(R.id.rate)).getText().toString());
    }

    /** Analyze fees on the calculator opens the rate advisor with the base amount. */
    @Test
    public void analyzeFeesOpensTheRateAdvisorWithTheAmount() {
        data.setBaseAmount(new BigDecimal(36));
        activity.findViewById(R.id.analyze_fees).performClick();

        Intent tool = shadowOf(activity).getNextStartedActivity();
        assertEquals("rateadvisor", tool.getStringExtra("fragment"));
        assertEquals(36, tool.getDoubleExtra("amount_from", 0), 0);
    }

    /** A fresh start fetches the stand-in's rates into the grid; the action bar's refresh fetches again. */
    @Test
    public void freshStartFetchesTheRatesAndRefreshFetchesAgain() throws Exception {
        ApiServer server = AppRun.startServer();
        try {
            DataLayer.forget();
            data = CurrenciesDataManager.getInstance(RuntimeEnvironment.getApplication());
            activity = Robolectric.buildActivity(XECurrency.class, new Intent(RuntimeEnvironment.getApplication(), XECurrency.class)).setup().get();
            grid = activity.findViewById(R.id.currencies_grid);
            AppRun.runUntil(() -> "0.9513".equals(data.findCurrencyByCode("EUR").getStringAmount(true)));
            assertEquals(data.findCurrencyByCode("EUR").getFormattedAmount(false).toString(),
                    ((android.widget.TextView) row("EUR").findViewById(R.id.rate)).getText().toString());

            int fetches = server.getRequestCount("/tmi");
            activity.findViewById(R.id.refresh_button).performClick();
            AppRun.runUntil(() -> server.getRequestCount("/tmi") > fetches);
            assertTrue(server.getRequestCount("/tmi") > fetches);
        } finally {
            server.stop();
        }
    }

    @Test
    public void pinnedBaseIsReplacedByTheTappedRow() {
        Settings.setPinToTop(true);
        activity = Robolectric.buildActivity(XECurrency.class, new Intent(RuntimeEnvironment.getApplication(), XECurrency.class)).setup().get();
        settle();
        grid = activity.findViewById(R.id.currencies_grid);
        String oldBase = data.getBaseCurrency().getCode();
        String picked = data.getActiveCurrency(2).getCode();

        row(picked).findViewById(R.id.rate).performClick();
        settle();

        CurrencyView pinned = activity.findViewById(R.id.base_currency);
        assertEquals(picked, data.getBaseCurrency().getCode());
        assertEquals(picked, pinned.getCurrency().getCode());
        row(oldBase); // back among the others
    }

    @Test
    public void draggingARowOverAnotherReordersTheList() {
        String first = data.getActiveCurrency(0).getCode();
        String second = data.getActiveCurrency(1).getCode();
        View dragged = row(first).getChildAt(0);
        View target = row(second).getChildAt(0);

        View screen = activity.getWindow().getDecorView();
        screen.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, dragged, false));
        target.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_LOCATION, dragged, false));
        screen.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, dragged, false));
        settle();

        assertEquals(second, data.getActiveCurrency(0).getCode());
        assertEquals(first, data.getActiveCurrency(1).getCode());
        assertEquals(second, ((CurrencyView) grid.getChildAt(0)).getCurrency().getCode());
    }

    @Test
    public void swipedRowShowsItsMenuWhoseButtonOpensATool() {
        CurrencyData other = data.getActiveCurrency(1);
        CurrencyView swiped = row(other.getCode());
        View content = swiped.getChildAt(0);
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 10, 0));
        settle();

        assertEquals(View.VISIBLE, swiped.getButtonMenu().getVisibility());
        assertEquals(swiped.getWidth() * 0.8f, swiped.getContent().getTranslationX(), 1f);
        swiped.findViewById(R.id.chart_menu_button).performClick();

        Intent tool = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, SecondaryActivity.class), tool.getComponent());
        assertEquals("charts", tool.getStringExtra("fragment"));
        assertEquals(other.getCode(), tool.getStringExtra("to_currency"));
    }

    @Test
    public void rowDroppedOnTheTrashIsDeleted() {
        int count = data.getCount();
        String last = data.getActiveCurrency(count - 1).getCode();
        View dragged = row(last).getChildAt(0);
        TrashButton trash = activity.findViewById(R.id.trash_button);

        View screen = activity.getWindow().getDecorView();
        screen.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED, dragged, false));
        assertEquals(View.VISIBLE, trash.getVisibility());
        trash.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_LOCATION, dragged, false));
        trash.dispatchDragEvent(drag(DragEvent.ACTION_DROP, dragged, true));
        screen.dispatchDragEvent(drag(DragEvent.ACTION_DRAG_ENDED, dragged, true));
        settle();

        assertEquals(count - 1, data.getCount());
        assertEquals(-1, data.getPosition(last));
        assertEquals(View.GONE, trash.getVisibility());
    }

    @Test
    public void drawerRowOpensItsTool() {
        assertTrue(grid.getChildCount() >= data.getCount());
        ListView drawer = activity.findViewById(R.id.left_drawer);
        assertEquals(6, drawer.getAdapter().getCount());

        drawer.performItemClick(null, 3, 3);

        Intent tool = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(activity, SecondaryActivity.class), tool.getComponent());
        assertEquals("rateadvisor", tool.getStringExtra("fragment"));
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheMainScreen() {
        MyFcmListenerService service = Robolectric.buildService(MyFcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("rates@example")
                .addData("message", "Alert: usd/eur hit 0.9").addData("url", "/alerts/1").build());

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(new ComponentName(service, XECurrency.class), opens.getComponent());
        assertEquals("/alerts/1", opens.getStringExtra("ratealert_deeplink"));

        // the later service's alert offers the pair's charts, which the main screen opens
        com.xe.currency.firebase.MyFcmListenerService alerts = Robolectric.buildService(com.xe.currency.firebase.MyFcmListenerService.class).create().get();
        alerts.onMessageReceived(new RemoteMessage.Builder("rates@example")
                .addData("message", "Alert: usd/eur hit 0.9").addData("url", "/alerts/2").build());
        Notification alert = null;
        for (Notification shown : shadowOf(manager).getAllNotifications())
            if (shown.actions != null)
                alert = shown;
        Intent charts = shadowOf(alert.actions[1].actionIntent).getSavedIntent();
        XECurrency main = Robolectric.buildActivity(XECurrency.class, charts).setup().get();
        Intent tool = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName(main, SecondaryActivity.class), tool.getComponent());
        assertEquals("charts", tool.getStringExtra("fragment"));
        assertEquals("USD", tool.getStringExtra("from_currency"));
        assertEquals("EUR", tool.getStringExtra("to_currency"));
    }

    @Test
    public void splashStartsTheMainScreenWithItsExtras() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SplashScreen.class).putExtra("widget_id", 7);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, start).setup().get();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(new ComponentName(splash, XECurrency.class), next.getComponent());
        assertEquals(7, next.getIntExtra("widget_id", 0));

        // A rotation during the splash still launches the main screen once.
        ActivityController<SplashScreen> rotated = Robolectric.buildActivity(SplashScreen.class, start).setup();
        rotated.recreate();
        Thread.sleep(3000);
        int launches = 0;
        while (shadowOf(splash).getNextStartedActivity() != null) launches++;
        assertEquals(1, launches);
    }
}
