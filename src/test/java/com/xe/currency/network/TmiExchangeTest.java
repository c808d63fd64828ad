package com.xe.currency.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.xe.currency.DataLayer;
import com.xe.currency.R;
import com.xe.currency.data.ChartsData;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.tmi.service.CurrencyMessage;
import com.xe.tmi.service.CurrencyMessage.RatesData;
import com.xe.tmi.service.CurrencyMessage.TmiRequest;
import com.xe.tmi.service.CurrencyMessage.TmiResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The TMI request and answer as the app builds and reads them, through their bytes. */
@RunWith(RobolectricTestRunner.class)
public class TmiExchangeTest {
    private Context context;

    @Before
    public void freshApp() throws Exception {
        DataLayer.forget();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void requestAndAnswerKeepTheirSectionsThroughTheirBytes() throws Exception {
        TmiRequest.Builder request = TmiRequestBuilder.getDefaultRequest(context).toBuilder();
        TmiRequestBuilder.addRatesRequest(request, context);
        TmiRequestBuilder.addChartsRequest(request, "USD", "EUR", true);
        TmiRequestBuilder.addProfileRequest(request, "GBP");
        TmiRequest sent = TmiRequest.parseFrom(request.build().toByteArray());

        assertEquals(2.1, sent.getProtocolVer(), 0);
        assertEquals("USD", sent.getRate().getConversion(0).getCur());
        assertEquals(Arrays.asList("USD", "EUR", "GBP", "JPY", "CAD", "AUD"), sent.getRate().getConversion(0).getToList());
        assertEquals(6, sent.getRate().getFlags().getCurCount());
        assertTrue(sent.getGraph().getAllData());
        assertEquals("GBP", sent.getCurrencySummary().getCurrencies(0));

        TmiResponse answer = TmiResponse.newBuilder()
                .setGraph(RatesData.newBuilder().addRatesBatch(RatesData.RatesBatch.newBuilder()
                        .setStartTimestamp(1000).setIncrementInterval(60)
                        .addRate(RatesData.RatesBatch.Point.newBuilder().setTrade(1.10))
                        .addRate(RatesData.RatesBatch.Point.newBuilder().setTrade(1.12))
                        .addRate(RatesData.RatesBatch.Point.newBuilder().setTrade(1.09))))
                .setCurrencySummary(CurrencyMessage.CurrencySummary.newBuilder()
                        .addCurrenciesJson("{\"facts\":{\"nicknames\":[\"quid\"]}}"))
                .addError(CurrencyMessage.Error.newBuilder().setStatus(7))
                .setRegister(TmiResponse.Register.newBuilder().setStatus("active"))
                .build();
        TmiResponseParser parser = new TmiResponseParser(context, TmiResponse.parseFrom(answer.toByteArray()));
        parser.checkResponse();

        ChartsData chart = parser.getChartsData();
        assertArrayEquals(new float[] {0.02f, -0.01f}, chart.getValues(), 1e-6f);
        assertArrayEquals(new long[] {1060, 1120}, chart.getTimes());
        assertEquals(Arrays.asList("quid"), parser.getProfileData().getNicknames());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        assertTrue(prefs.getBoolean(context.getString(R.string.LS_key_registered), false));
        assertTrue(prefs.getBoolean(context.getString(R.string.LS_key_list_update), false));
        assertFalse(new TmiResponseParser(context, null).getChartsData().isValid());
    }

    @Test
    public void answersSetWhatTheNextRequestAsksForAndANewListRenamesTheCurrencies() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putBoolean(context.getString(R.string.LS_key_registered), true).commit();
        TmiResponse versions = TmiResponse.newBuilder()
                .setRate(CurrencyMessage.RateResponse.newBuilder().setVersions(
                        CurrencyMessage.RateResponse.Version.newBuilder().setCurrencyList(5).setHelp(3)))
                .build();
        TmiResponseParser parser = new TmiResponseParser(context, versions.toBuilder()
                .addError(CurrencyMessage.Error.newBuilder().setStatus(1)).build());
        parser.checkResponse();
        parser.getActiveList();

        assertFalse(prefs.getBoolean(context.getString(R.string.LS_key_registered), true));
        assertTrue(prefs.getBoolean(context.getString(R.string.LS_key_list_update), false));
        assertTrue(prefs.getBoolean(context.getString(R.string.LS_key_help_update), false));

        new TmiResponseParser(context, TmiResponse.newBuilder().setLanguage("de")
                .setList(CurrencyMessage.ListResponse.newBuilder().setVersion(5).addCur(CurrencyMessage.CurrencyInfo
                        .newBuilder().setCode("EUR").setName("Euro (de)").setSymbol("€").setDecimals(2)))
                .build()).checkResponse();
        new TmiResponseParser(context, versions).getActiveList();

        assertFalse(prefs.getBoolean(context.getString(R.string.LS_key_list_update), true));
        assertTrue(prefs.getBoolean(context.getString(R.string.LS_key_list_changed), false));
        assertEquals("de", prefs.getString(context.getString(R.string.LS_key_reload_language), ""));
        assertEquals("Euro (de)", CurrenciesDataManager.getInstance(context).findCurrencyByCode("EUR").getCurrencyName());
    }

    @Test
    public void aLastBatchOfOnlyItsBaselineAddsNoPoint() {
        TmiResponse answer = TmiResponse.newBuilder().setGraph(RatesData.newBuilder()
                .addRatesBatch(RatesData.RatesBatch.newBuilder().setStartTimestamp(1000).setIncrementInterval(60)
                        .addRate(RatesData.RatesBatch.Point.newBuilder().setTrade(1.10))
                        .addRate(RatesData.RatesBatch.Point.newBuilder().setTrade(1.12)))
                .addRatesBatch(RatesData.RatesBatch.newBuilder().setStartTimestamp(2000).setIncrementInterval(60)
                        .addRate(RatesData.RatesBatch.Point.newBuilder().setTrade(1.20))))
                .build();

        assertArrayEquals(new long[] {1060}, new TmiResponseParser(context, answer).getChartsData().getTimes());
    }
}
