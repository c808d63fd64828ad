package com.xe.android.commons.tmi.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One currency of the user's list: its metadata, its flag image (Base64) and its latest rate
 * against the API's reference currency. The rate stays null until a rate response has set it.
 */
public class CurrencyListInfo implements Serializable {
    private CurrencyMetadata currencyMetadata;
    private String encodedFlag;
    private BigDecimal rate;

    public CurrencyListInfo(CurrencyMetadata currencyMetadata) {
        this.currencyMetadata = currencyMetadata;
    }

    public CurrencyMetadata getCurrencyMetadata() {
        return currencyMetadata;
    }

    public void setCurrencyMetadata(CurrencyMetadata currencyMetadata) {
        this.currencyMetadata = currencyMetadata;
    }

    public String getEncodedFlag() {
        return encodedFlag;
    }

    public void setEncodedFlag(String encodedFlag) {
        this.encodedFlag = encodedFlag;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }
}
