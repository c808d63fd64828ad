package com.xe.currency.data;

import java.io.Serializable;

/**
 * One money transfer the user entered in the rate advisor: what was sent and received, through
 * whom, at which mid-market rate of the app; sent to TMI with the next update.
 */
public class RateAdvisorTransaction implements Serializable {
    private static final long serialVersionUID = 1L;

    private String codeFrom;
    private String codeTo;
    private double amountFrom;
    private double amountTo;
    private String cambioName;
    private String transactionType;
    private double appRate;
    private long appRateTime;
    private long tradeTime;
    private boolean userSubmitted;

    public String getCodeFrom() {
        return codeFrom;
    }

    public void setCodeFrom(String codeFrom) {
        this.codeFrom = codeFrom;
    }

    public String getCodeTo() {
        return codeTo;
    }

    public void setCodeTo(String codeTo) {
        this.codeTo = codeTo;
    }

    public double getAmountFrom() {
        return amountFrom;
    }

    public void setAmountFrom(double amountFrom) {
        this.amountFrom = amountFrom;
    }

    public double getAmountTo() {
        return amountTo;
    }

    public void setAmountTo(double amountTo) {
        this.amountTo = amountTo;
    }

    public String getCambioName() {
        return cambioName;
    }

    public void setCambioName(String cambioName) {
        this.cambioName = cambioName;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public double getAppRate() {
        return appRate;
    }

    public void setAppRate(double appRate) {
        this.appRate = appRate;
    }

    public long getAppRateTime() {
        return appRateTime;
    }

    public void setAppRateTime(long appRateTime) {
        this.appRateTime = appRateTime;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
    }

    public boolean isUserSubmitted() {
        return userSubmitted;
    }

    public void setUserSubmitted(boolean userSubmitted) {
        this.userSubmitted = userSubmitted;
    }
}
