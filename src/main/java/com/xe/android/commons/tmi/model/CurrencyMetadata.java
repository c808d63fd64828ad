package com.xe.android.commons.tmi.model;

import java.io.Serializable;

/**
 * What the metadata API tells about one currency: its ISO code, English name, symbol and the
 * number of decimals it is usually shown with.
 */
public class CurrencyMetadata implements Serializable {
    private String currencyCode;
    private String currencyName;
    private String symbol;
    private int decimals = 2;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getDecimals() {
        return decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }
}
