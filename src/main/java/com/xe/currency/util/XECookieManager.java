/*
 * Keeps one process-wide set of key/value pairs and copies them into the WebView CookieManager for
 * a domain taken from resources. Each putToCookieHash stores or replaces a pair and then rewrites
 * every pair as a cookie. It also holds the device token in memory only, where
 * sendRegistrationToServer reads it.
 */
package com.xe.currency.util;

import android.content.Context;
import android.webkit.CookieManager;

import com.xe.currency.R;

import java.util.HashMap;
import java.util.Map;

public class XECookieManager {
    private static XECookieManager instance;
    /**
     * Keys are cookie names, and a repeated key replaces its earlier value.
     */
    private Map<String, String> cookieHashMap;
    private CookieManager cookieManager;
    private Context context;
    /**
     * Stays null until setDeviceToken is called and is not persisted.
     */
    private String deviceToken;
    
    private XECookieManager(Context context) {
        this.context = context;
        this.cookieManager = CookieManager.getInstance();
        this.cookieHashMap = new HashMap<String, String>();
    }
    
    public static XECookieManager getInstance(Context context){
        if (instance == null) {
            // Stores the application Context, so the long-lived singleton does not keep whatever
            // Context was passed in.
            instance = new XECookieManager(context.getApplicationContext());
        }
        return instance;
    }
    
    public void putToCookieHash(String key, String value) {
        this.cookieHashMap.put(key, value);
        setCookieManager();
    }
    
    /**
     * Sets every stored pair as its own cookie on each change, as "key=value;".
     * HashMap gives no fixed order of pairs.
     */
    public void setCookieManager(){
        String domain = context.getResources().getString(R.string.web_cookie_domain);
        for (String key : cookieHashMap.keySet()) {
            cookieManager.setCookie(domain, key + "=" + this.cookieHashMap.get(key) + ";");
        }
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
