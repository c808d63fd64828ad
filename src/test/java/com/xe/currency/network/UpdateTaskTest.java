package com.xe.currency.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;

import com.xe.currency.AppRun;
import com.xe.currency.DataLayer;
import com.xe.currency.R;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.RateAdvisorTransaction;
import com.xe.currency.data.RateAdvisorTransactionManager;
import com.xe.tmi.service.CurrencyMessage.TmiRequest;
import com.xe.tmi.service.CurrencyMessage.TmiResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * A refresh against the stand-in TMI endpoint (R.string.tmi_url, 127.0.0.1:18080/tmi), handled
 * as the older screens handle message 307: the parser's rates go to the data manager.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTaskTest {
    private Context context;
    private SharedPreferences prefs;
    private Message received;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received = Message.obtain(msg);
            if (msg.obj != null) {
                CurrenciesDataManager.getInstance(context)
                        .updateActiveList(new TmiResponseParser(context, (TmiResponse) msg.obj).getActiveList());
            }
        }
    };

    @Before
    public void freshApp() throws Exception {
        DataLayer.forget();
        context = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        RateAdvisorTransaction transaction = new RateAdvisorTransaction();
        transaction.setCodeFrom("USD");
        transaction.setCodeTo("EUR");
        RateAdvisorTransactionManager.getInstance(context).addTransaction(transaction);
    }

    private void refresh() throws InterruptedException {
        new UpdateTask(context, handler).execute();
        AppRun.runUntil(() -> received != null);
    }

    @Test
    public void refreshBringsRatesFlagsRegistrationAndTheList() throws Exception {
        ApiServer server = AppRun.startServer();
        try {
            refresh();
        } finally {
            server.stop();
        }

        assertEquals(307, received.what);
        assertNotNull(received.obj);
        CurrenciesDataManager manager = CurrenciesDataManager.getInstance(context);
        assertEquals("0.9513", manager.findCurrencyByCode("EUR").getStringAmount(true));
        assertNotNull(manager.findCurrencyByCode("EUR").getFlag());
        assertTrue(prefs.getBoolean(context.getString(R.string.LS_key_registered), false));
        assertFalse(prefs.getBoolean(context.getString(R.string.LS_key_list_update), true));
        assertEquals(30, com.xe.currency.data.CurrencyListStore.loadMainList(context).getCurCount());
        assertTrue(RateAdvisorTransactionManager.getInstance(context).getTransactions().isEmpty());
    }

    @Test
    public void serverDownHandsTheHandlerNoResponseAndKeepsWhatWasToSend() throws Exception {
        refresh();

        assertEquals(307, received.what);
        assertNull(received.obj);
        assertFalse(CurrenciesDataManager.getInstance(context).findCurrencyByCode("EUR").hasRate());
        assertFalse(prefs.getBoolean(context.getString(R.string.LS_key_registered), false));
        assertEquals(1, RateAdvisorTransactionManager.getInstance(context).getTransactions().size());
    }

    @Test
    public void aGraphRequestKeepsTheTransactionsItDidNotSend() throws Exception {
        TmiRequest.Builder graph = TmiRequestBuilder.getDefaultRequest(context).toBuilder();
        TmiRequestBuilder.addChartsRequest(graph, "USD", "EUR", true);
        ApiServer server = AppRun.startServer();
        try {
            new UpdateTask(context, handler).execute(graph);
            AppRun.runUntil(() -> received != null);
        } finally {
            server.stop();
        }

        assertNotNull(received.obj);
        assertEquals(1, RateAdvisorTransactionManager.getInstance(context).getTransactions().size());
    }
}
