package com.xe.currency.api.request;

import android.content.Context;

import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;

import java.util.ArrayList;
import java.util.List;

/**
 * A rates request for the codes of the active currencies.
 */
public class RateRequestBuilder {
    private final Context context;

    public RateRequestBuilder(Context context) {
        this.context = context;
    }

    public RateRequest build() {
        List<String> codes = new ArrayList<>();
        for (CurrencyData currency : CurrenciesDataManager.getInstance(context).getActiveList()) {
            codes.add(currency.getCode());
        }
        RateRequest request = new RateRequest();
        request.setCurrencies(codes);
        return request;
    }
}
