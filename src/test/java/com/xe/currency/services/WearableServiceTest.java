package com.xe.currency.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataRequest;
import com.xe.currency.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiServer;

/**
 * The phone's side: each message path of the watch gets its answer through the wearable messenger
 * (here one that records what it was asked to send; the data layer needs a paired watch).
 */
@RunWith(RobolectricTestRunner.class)
public class WearableServiceTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static MessageEvent message(String path) {
        return new MessageEvent() {
            public int getRequestId() { return 1; }
            public String getPath() { return path; }
            public byte[] getData() { return new byte[0]; }
            public String getSourceNodeId() { return "watch"; }
        };
    }

    @Test
    public void answersRatesCurrencyListAndDeviceInfoRequests() throws Exception {
        WearableService service = Robolectric.setupService(WearableService.class);
        List<String> sent = new ArrayList<>();
        service.wearableMessenger = new CurrencyListStore(service, service.currencyListProvider) {
            @Override
            public void update() { sent.add("list"); }

            @Override
            public void sendRates() { sent.add("rates"); }

            @Override
            public void sendDeviceInfo() { sent.add("device"); }
        };

        service.onMessageReceived(message("/currency_list_rate_request"));
        AppRun.runUntil(() -> !sent.isEmpty());
        assertEquals(Arrays.asList("rates"), sent);
        assertEquals(1, server.getRequestCount("/rates"));
        assertEquals(BigDecimal.ONE, service.currencyListProvider.getCurrencyListInfoList().get(0).getRate());
        assertTrue(System.currentTimeMillis() - service.currencyListProvider.getSystemTimestamp() < 60_000);

        // Rates under a minute old are sent as they are.
        service.onMessageReceived(message("/currency_list_rate_request"));
        service.onMessageReceived(message("/currency_list_request"));
        service.onMessageReceived(message("/device_info"));
        service.onMessageReceived(message("/unknown"));
        assertEquals(Arrays.asList("rates", "rates", "list", "device"), sent);
        assertEquals(1, server.getRequestCount("/rates"));
    }

    /** Play services' data client, keeping what the phone puts instead of passing it on. */
    @Implements(className = "com.google.android.gms.wearable.internal.zzcw")
    public static class ShadowDataClient {
        static final List<PutDataRequest> put = new ArrayList<>();

        @Implementation
        protected Task<DataItem> putDataItem(PutDataRequest request) {
            put.add(request);
            return null;
        }
    }

    @Test
    @Config(shadows = ShadowDataClient.class)
    public void ratesReachTheWatchWithSymbolsItCanShow() throws Exception {
        WearableService service = Robolectric.setupService(WearableService.class);
        service.onMessageReceived(message("/currency_list_rate_request"));
        AppRun.runUntil(() -> !ShadowDataClient.put.isEmpty());
        DataMap usd = DataMap.fromByteArray(ShadowDataClient.put.get(0).getData()).getDataMapArrayList("datamap").get(0);
        assertEquals("USD", usd.getString("code"));
        assertEquals("", usd.getString("symbol"));
    }
}
