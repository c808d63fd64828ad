package com.xe.currency.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.xe.android.commons.tmi.response.MetadataResponse;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.utils.list.CurrencyListUtils;

import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Storing rates and currency lists: the rules the converter relies on.
 */
public class RateRepositoryTest {
    private final Gson gson = new Gson();
    private CurrencyListProvider list;
    private MetadataProvider metadata;

    @Before
    public void setUp() {
        list = new CurrencyListProvider();
        CurrencyListUtils.addCurrency(list, "USD");
        CurrencyListUtils.addCurrency(list, "EUR");
        CurrencyListUtils.addCurrency(list, "XYZ");
        list.setBaseCode("USD");
        metadata = new MetadataProvider();
    }

    @Test
    public void ratesGoToTheirCurrenciesAndUnknownMetadataVersionsAreAskedFor() {
        RateResponse response = gson.fromJson("{\"timestamp\":5,\"metadataVersion\":\"2\","
                + "\"rates\":{\"USD\":1,\"EUR\":0.95}}", RateResponse.class);
        RateRepository repository = new RateRepository(list);

        assertEquals(Arrays.asList("USD", "EUR", "XYZ"), repository.getRateRequest().getCurrencies());
        assertEquals(Collections.singletonList("2"), repository.updateRates(response, Arrays.asList("1")));
        assertEquals(new BigDecimal("0.95"), list.getCurrencyListInfoList().get(1).getRate());
        assertNull(list.getCurrencyListInfoList().get(2).getRate());
        assertEquals(5, list.getTmiTimestamp());
        assertTrue(repository.updateRates(response, Arrays.asList("1", "2")).isEmpty());
    }

    @Test
    public void settingTheListKeepsRatesFillsInMetadataAndMovesADroppedBase() {
        list.getCurrencyListInfoList().get(1).setRate(new BigDecimal("0.95"));
        metadata.update(gson.fromJson("{\"version\":\"1\",\"currencies\":[{\"currencyCode\":\"GBP\","
                + "\"currencyName\":\"British Pound\",\"symbol\":\"£\",\"decimals\":2}],"
                + "\"flags\":{\"GBP\":\"iVBO\"}}", MetadataResponse.class));

        new CurrencyFilter(list, metadata).setCurrencyList(new ArrayList<>(Arrays.asList("EUR", "GBP")));

        assertEquals(Arrays.asList("EUR", "GBP"), list.getCurrencyList());
        assertEquals("EUR", list.getBaseCode());
        assertEquals(new BigDecimal("0.95"), list.getCurrencyListInfoList().get(0).getRate());
        assertEquals("British Pound", list.getCurrencyListInfoList().get(1).getCurrencyMetadata().getCurrencyName());
        assertEquals("iVBO", list.getCurrencyListInfoList().get(1).getEncodedFlag());
    }
}
