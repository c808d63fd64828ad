package com.xe.currency.rates;

import com.xe.android.commons.tmi.request.HistoricRateRequest;
import com.xe.android.commons.tmi.response.HistoricRateResponse;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.HistoricRatesProvider;
import com.xe.currency.utils.list.CurrencyListUtils;
import com.xe.shared.utils.BitmapUtils;

/**
 * Builds historic rate requests, and keeps the rates that come back in the HistoricRatesProvider.
 */
public class RateRequestFactory {
    private final HistoricRatesProvider historicRatesProvider;

    public RateRequestFactory(HistoricRatesProvider historicRatesProvider) {
        this.historicRatesProvider = historicRatesProvider;
    }

    public HistoricRateRequest createHistoricRequest(String fromCode, String toCode, long timestamp) {
        return new HistoricRateRequest(fromCode, toCode, timestamp);
    }

    /**
     * A request answered from the rates of the user's list: both codes must be in it with a rate.
     * Those rates are against one currency, so the pair's rate is the one divided by the other.
     */
    public HistoricRateRequest createCachedRequest(CurrencyListProvider provider, String fromCode, String toCode) {
        HistoricRateRequest request = new HistoricRateRequest(fromCode, toCode, provider.getTmiTimestamp());
        request.setCachedRate(provider.getCurrencyListInfoList()
                .get(CurrencyListUtils.getCurrencyIndex(provider, toCode)).getRate()
                .divide(provider.getCurrencyListInfoList()
                        .get(CurrencyListUtils.getCurrencyIndex(provider, fromCode)).getRate(),
                        BitmapUtils.getDivisionContext()));
        return request;
    }

    public void storeResponse(HistoricRateResponse response) {
        historicRatesProvider.setFromCode(response.getFrom());
        historicRatesProvider.setToCode(response.getTo());
        historicRatesProvider.setHistoricRate(response.getRate());
        historicRatesProvider.setTimestamp(response.getTimestamp());
    }
}
