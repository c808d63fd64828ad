package com.xe.currency.providers;

import com.xe.android.commons.tmi.model.CurrencyListInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's currencies in their order, which of them is the base, the amount to convert, and
 * when rates were last loaded (by this device, and as published by the API). Saved to a file as
 * a whole, so it must stay serializable.
 */
public class CurrencyListProvider implements Serializable {
    private List<CurrencyListInfo> currencyListInfoList = new ArrayList<>();
    private String baseCode;
    private BigDecimal baseAmount = BigDecimal.ONE;
    private String lastUpdatedId = "";
    private long systemTimestamp;
    private long tmiTimestamp;

    /**
     * A new list of the codes, in order, which callers may change freely.
     */
    public ArrayList<String> getCurrencyList() {
        ArrayList<String> codes = new ArrayList<>();
        for (CurrencyListInfo info : currencyListInfoList) {
            codes.add(info.getCurrencyMetadata().getCurrencyCode());
        }
        return codes;
    }

    public List<CurrencyListInfo> getCurrencyListInfoList() {
        return currencyListInfoList;
    }

    public void setCurrencyListInfoList(List<CurrencyListInfo> currencyListInfoList) {
        this.currencyListInfoList = currencyListInfoList;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public BigDecimal getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(BigDecimal baseAmount) {
        this.baseAmount = baseAmount;
    }

    public String getLastUpdatedId() {
        return lastUpdatedId;
    }

    public void setLastUpdatedId(String lastUpdatedId) {
        this.lastUpdatedId = lastUpdatedId;
    }

    public long getSystemTimestamp() {
        return systemTimestamp;
    }

    public void setSystemTimestamp(long systemTimestamp) {
        this.systemTimestamp = systemTimestamp;
    }

    public long getTmiTimestamp() {
        return tmiTimestamp;
    }

    public void setTmiTimestamp(long tmiTimestamp) {
        this.tmiTimestamp = tmiTimestamp;
    }
}
