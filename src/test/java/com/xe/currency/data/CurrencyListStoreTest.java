package com.xe.currency.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.xe.currency.DataLayer;
import com.xe.currency.R;
import com.xe.currency.firebase.SearchIndexUtils;
import com.xe.proto.currency.CurrencyRecord.ActiveList;
import com.xe.proto.currency.CurrencyRecord.CurrencyItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** The stored currency lists, the data manager the older screens share, and the search index. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyListStoreTest {
    private Context context;

    @Before
    public void freshApp() throws Exception {
        DataLayer.forget();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void unreadableListFallsBackToTheBundledOneWhichIsSavedBack() throws Exception {
        try (FileOutputStream out = context.openFileOutput(context.getString(R.string.file_activelist), Context.MODE_PRIVATE)) {
            out.write(new byte[] {(byte) 0xff, 0x01, 0x02});
        }

        List<CurrencyItem> active = CurrencyListStore.loadActiveList(context);

        assertEquals(6, active.size());
        assertEquals("USD", active.get(0).getInfo().getCode());
        assertEquals("1", active.get(0).getAmount());
        try (FileInputStream in = context.openFileInput(context.getString(R.string.file_activelist))) {
            assertEquals(active, ActiveList.parseFrom(in).getCurrencyList());
        }
        assertEquals(30, CurrencyListStore.loadMainList(context).getCurCount());
    }

    @Test
    public void managerConvertsFromTheBaseAndStoresWhichOneItIs() throws Exception {
        CurrenciesDataManager manager = CurrenciesDataManager.getInstance(context);
        manager.findCurrencyByCode("USD").setRate(new BigDecimal("1"));
        manager.findCurrencyByCode("EUR").setRate(new BigDecimal("0.95"));
        manager.findCurrencyByCode("JPY").setRate(new BigDecimal("153.5"));
        manager.setBaseByCode("EUR");
        manager.setBaseAmount(new BigDecimal("19"));
        manager.convertCurrencies();

        assertEquals("20.0000", manager.findCurrencyByCode("USD").getStringAmount(true));
        assertEquals("3,070.0000", manager.findCurrencyByCode("JPY").getStringAmount(true));
        assertEquals("1 EUR = 1.0526 USD", manager.findCurrencyByCode("USD").getUnitText(manager.getBaseCurrency()));

        manager.updatePrevCurrencies();
        DataLayer.forget();
        CurrenciesDataManager reloaded = CurrenciesDataManager.getInstance(context);
        assertEquals("EUR", reloaded.getBaseCurrency().getCode());
        assertEquals("3,070.0000", reloaded.findCurrencyByCode("JPY").getStringAmount(true));
    }

    @Test
    public void searchIndexHoldsTheConverterAndChartOfEachPairWithTheBase() throws Exception {
        SearchIndexUtils.updateAllSearchIndexable(context);
        SearchIndexUtils.removeSearchIndexByCode(context, "USD", "JPY");

        List<String> names = new ArrayList<>();
        for (Indexable indexable : FirebaseAppIndex.getInstance().getIndexables()) {
            names.add(indexable.getName());
        }
        assertEquals(8, names.size());
        assertTrue(names.contains("USD to EUR"));
        assertTrue(names.contains("USD to AUD chart"));
        assertTrue(!names.contains("USD to JPY"));
    }
}
