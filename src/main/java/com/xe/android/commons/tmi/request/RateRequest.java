package com.xe.android.commons.tmi.request;

import java.util.List;

/**
 * Body of a rates request: the currency codes whose latest rates are wanted.
 */
public class RateRequest {
    private List<String> currencies;

    public List<String> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(List<String> currencies) {
        this.currencies = currencies;
    }
}
