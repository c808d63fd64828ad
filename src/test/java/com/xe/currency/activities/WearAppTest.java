package com.xe.currency.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.xe.currency.ListenerService;
import com.xe.currency.R;
import com.xe.currency.model.SmallCurrencyData;
import com.xe.currency.model.StorageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import sun.misc.Unsafe;

/**
 * The watch app: its start from the cached list, the data the phone sends, and converting with the
 * calculator and the nav bar.
 */
@RunWith(RobolectricTestRunner.class)
public class WearAppTest {

    private static DataMap currency(String code, double rate, String amount) {
        DataMap map = new DataMap();
        map.putString("code", code);
        map.putString("symbol", code.substring(0, 1));
        map.putDouble("rate", rate);
        map.putString("amount", amount);
        map.putInt("decimals", 2);
        return map;
    }

    private static File cacheFile() {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "suspend");
    }

    private static void cache(long time, DataMap... currencies) throws Exception {
        ArrayList<SmallCurrencyData> data = new ArrayList<>();
        for (DataMap map : currencies) {
            data.add(new SmallCurrencyData(map));
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile()))) {
            out.writeObject(new StorageObject(data, time));
        }
    }

    private static MainWearActivity startWatch() {
        MainWearActivity watch = Robolectric.buildActivity(MainWearActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return watch;
    }

    /** The text of the list's row at this position, as the adapter fills it. */
    private static String row(MainWearActivity watch, int position) {
        ListView list = watch.findViewById(R.id.currencyList);
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.currencyCode)).getText() + " "
                + ((TextView) row.findViewById(R.id.currencyAmount)).getText();
    }

    private static void tapRow(MainWearActivity watch, int position) {
        ListView list = watch.findViewById(R.id.currencyList);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(MainWearActivity watch, int... ids) {
        for (int id : ids) {
            watch.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MainWearActivity watch, int id) {
        return ((TextView) watch.findViewById(id)).getText().toString();
    }

    @Test
    public void splashOpensTheQuickConvertScreenWithTheCachedCurrencies() throws Exception {
        cache(1_700_000_000_000L, currency("USD", 1, "100"), currency("EUR", 0.9, "90"));

        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // the splash waits about ten seconds off the main thread
        for (int i = 0; i < 300 && !splash.get().isFinishing(); i++) {
            Thread.sleep(50);
        }
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainWearActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainWearActivity watch = startWatch();
        assertEquals(3, ((ListView) watch.findViewById(R.id.currencyList)).getCount());
        assertEquals("USD U 100.00", row(watch, 0));
        assertEquals("EUR E 90.00", row(watch, 1));
        assertFalse(watch.findViewById(R.id.warningTextScroll).isShown());
        assertTrue(text(watch, R.id.refreshtext).startsWith("Last updated "));
    }

    /** The changed data items of the phone, as Play services hands them to the listener. */
    private static DataEventBuffer dataItems(boolean localUpdate, DataMap... currencies) throws Exception {
        PutDataMapRequest request = PutDataMapRequest.create("/currency_list_rates");
        request.getDataMap().putDataMapArrayList("datamap", new ArrayList<>(Arrays.asList(currencies)));
        request.getDataMap().putLong("time", 1_700_000_000_000L);
        request.getDataMap().putBoolean("local-update", localUpdate);
        PutDataRequest data = request.asPutDataRequest();
        DataItem item = new DataItem() {
            public android.net.Uri getUri() { return data.getUri(); }
            public byte[] getData() { return data.getData(); }
            public DataItem setData(byte[] bytes) { return this; }
            public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
            public DataItem freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        DataEvent event = new DataEvent() {
            public int getType() { return DataEvent.TYPE_CHANGED; }
            public DataItem getDataItem() { return item; }
            public DataEvent freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        // Play services' DataHolder does not load in the test's class loader, so the buffer is made
        // without running its constructor.
        Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        EventBuffer buffer = (EventBuffer) ((Unsafe) unsafeField.get(null)).allocateInstance(EventBuffer.class);
        buffer.event = event;
        return buffer;
    }

    static class EventBuffer extends DataEventBuffer {
        DataEvent event;

        EventBuffer() {
            super(null);
        }

        @Override
        public Iterator<DataEvent> iterator() {
            return Collections.singletonList(event).iterator();
        }
    }

    @Test
    public void phoneDataLoadsTheListThenUpdatesItsRatesInPlace() throws Exception {
        cacheFile().delete();
        MainWearActivity watch = startWatch();
        assertTrue(watch.findViewById(R.id.warningTextScroll).isShown());
        ListenerService listener = Robolectric.setupService(ListenerService.class);

        listener.onDataChanged(dataItems(true, currency("USD", 1, "10"), currency("EUR", 0.9, "9")));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(watch.findViewById(R.id.warningTextScroll).isShown());
        assertEquals("EUR E 9.00", row(watch, 1));

        listener.onDataChanged(dataItems(false, currency("EUR", 0.8, "0")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("USD U 10.00", row(watch, 0));
        assertEquals("EUR E 8.00", row(watch, 1));
        assertTrue(text(watch, R.id.refreshtext).startsWith("Last updated "));
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(cacheFile()))) {
            assertEquals(0.8, ((StorageObject) in.readObject()).data.get(1).getRate(), 0);
        }
    }

    @Test
    public void calculatorSetsTheAmountAndTappedRowsBecomeTheBase() throws Exception {
        DataMap yen = currency("JPY", 150.3, "150.3");
        yen.putInt("decimals", 0);
        cache(0, currency("USD", 1, "1"), currency("EUR", 0.9, "0.9"), currency("GBP", 0.8, "0.8"), yen);
        MainWearActivity watch = startWatch();
        assertEquals("Currency", text(watch, R.id.indicatorText));

        tapRow(watch, 0);
        assertEquals("Cancel", text(watch, R.id.indicatorText));
        assertFalse(watch.findViewById(R.id.currencyList).isShown());
        click(watch, R.id.button1, R.id.button2, R.id.button5, R.id.deleteButton, R.id.buttondecimal,
                R.id.buttondecimal, R.id.button5);
        assertEquals("12.5", text(watch, R.id.enterField));
        click(watch, R.id.buttonequal);
        assertEquals("Currency", text(watch, R.id.indicatorText));
        assertTrue(watch.findViewById(R.id.currencyList).isShown());
        assertEquals("", text(watch, R.id.enterField));
        assertEquals("USD U 12.50", row(watch, 0));
        assertEquals("EUR E 11.25", row(watch, 1));
        assertEquals("JPY J 1878.75", row(watch, 3));

        tapRow(watch, 0);
        click(watch, R.id.indicatorText);
        assertEquals("Currency", text(watch, R.id.indicatorText));
        assertTrue(watch.findViewById(R.id.currencyList).isShown());

        tapRow(watch, 2);
        assertEquals("GBP G 12.50", row(watch, 0));
        assertEquals("USD U 15.62", row(watch, 1));
    }
}
