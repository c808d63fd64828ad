package com.xe.android.commons.tmi.request;

import com.xe.android.commons.tmi.model.Analytics;
import com.xe.android.commons.tmi.model.User;
import com.xe.shared.utils.enums.DeviceType;

import java.util.List;

/**
 * Body of a rates request: the currency codes whose latest rates are wanted.
 */
public class RateRequest {
    private List<String> currencies;
    private DeviceType deviceType;
    private User user;
    private Analytics analytics;

    public List<String> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(List<String> currencies) {
        this.currencies = currencies;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setAnalytics(Analytics analytics) {
        this.analytics = analytics;
    }
}
