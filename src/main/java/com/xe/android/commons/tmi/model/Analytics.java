package com.xe.android.commons.tmi.model;

/**
 * Analytics part of a request: which app and device kind sent it.
 */
public class Analytics {
    private String appId;
    private String version;
    private String deviceType;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
