package com.xe.currency.chrome;

import android.app.Activity;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.util.List;

/**
 * Opens pages in a Custom Tab of the browser that has them, and keeps a connection to that
 * browser's Custom Tabs service while bound so pages can be loaded ahead.
 */
public class CustomTabActivityHelper {
    private CustomTabsServiceConnection connection;
    private CustomTabsClient client;
    private CustomTabsSession session;
    private ConnectionCallback connectionCallback;

    /**
     * Told when the Custom Tabs service connects and disconnects.
     */
    public interface ConnectionCallback {
        void onCustomTabsConnected();

        void onCustomTabsDisconnected();
    }

    /**
     * Opens the page when no browser has Custom Tabs.
     */
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }

    /**
     * Pages opened under one tab name go to the same browser window. Without a browser that has
     * Custom Tabs the fallback opens the page.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     String tabName, CustomTabFallback fallback) {
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            if (fallback != null) {
                fallback.openUri(activity, uri);
            }
            return;
        }
        customTabsIntent.intent.setPackage(packageName);
        customTabsIntent.intent.putExtra(Browser.EXTRA_APPLICATION_ID, tabName);
        customTabsIntent.launchUrl(activity, uri);
    }

    public void setConnectionCallback(ConnectionCallback connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    /**
     * The session with the connected service; null while none is connected.
     */
    public CustomTabsSession getSession() {
        if (client == null) {
            session = null;
        } else if (session == null) {
            session = client.newSession(null);
        }
        return session;
    }

    /**
     * Tells the browser the page will likely be opened; false while no service is connected.
     */
    public boolean mayLaunchUrl(Uri uri, Bundle extras, List<Bundle> otherLikelyBundles) {
        CustomTabsSession customTabsSession = getSession();
        return customTabsSession != null && customTabsSession.mayLaunchUrl(uri, extras, otherLikelyBundles);
    }

    /**
     * Binds to the Custom Tabs service of the browser that has them; nothing without one.
     */
    public void bindCustomTabsService(Activity activity) {
        if (client != null) {
            return;
        }
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            return;
        }
        connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient customTabsClient) {
                client = customTabsClient;
                client.warmup(0L);
                if (connectionCallback != null) {
                    connectionCallback.onCustomTabsConnected();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                client = null;
                session = null;
                if (connectionCallback != null) {
                    connectionCallback.onCustomTabsDisconnected();
                }
            }
        };
        if (!CustomTabsClient.bindCustomTabsService(activity, packageName, connection)) {
            connection = null;
        }
    }

    public void unbindCustomTabsService(Activity activity) {
        if (connection == null) {
            return;
        }
        activity.unbindService(connection);
        client = null;
        session = null;
        connection = null;
    }
}
