package com.xe.android.commons.tmi.model;

/**
 * Who asks, sent with a request: platform, app version, device and the day's token.
 */
public class User {
    private String platform;
    private String version;
    private String deviceId;
    private String deviceType;
    private long deviceTime;
    private String token;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceTime(long deviceTime) {
        this.deviceTime = deviceTime;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
