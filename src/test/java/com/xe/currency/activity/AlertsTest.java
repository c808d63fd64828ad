package com.xe.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.xe.currency.AppRun;
import com.xe.currency.R;
import com.xe.currency.firebase.XeFirebaseMessagingService;
import com.xe.currency.util.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

/**
 * Rate alerts: the links of the rate-alert pages, the user profile, and push messages with their
 * actions and the device token.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("carousel_tour_version", 1).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void rateAlertLinksOpenTheirScreens() throws Exception {
        String link = "/alert/create.php?fromCurrency=USD&toCurrency=GBP";
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("ratealert_deeplink", link)).setup().get();
        RateAlertsActivity alerts = (RateAlertsActivity) AppRun.next(main);
        WebView page = alerts.findViewById(R.id.webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        String base = alerts.getString(R.string.rate_alert_base_url);
        assertEquals(base + link, shadowOf(page).getLastLoadedUrl());

        client.shouldOverrideUrlLoading(page, base + "/login.php");
        assertEquals(base + "/splash.php", shadowOf(page).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(page, base + "/login.php");
        assertEquals(UserProfileActivity.class.getName(), shadowOf(alerts).getNextStartedActivity().getComponent().getClassName());
        client.shouldOverrideUrlLoading(page, base + "/signup.php");
        assertEquals("/register.php", shadowOf(alerts).getNextStartedActivity().getStringExtra("rate_alerts_url"));
        client.shouldOverrideUrlLoading(page, base + "/tradesignup");
        assertEquals(Uri.parse(alerts.getString(R.string.xemt_sign_up_url)), shadowOf(alerts).getNextStartedActivity().getData());
        client.shouldOverrideUrlLoading(page, base + "/alert/create.php");
        assertEquals(base + "/alert/create.php?fromCurrency=USD&toCurrency=EUR", shadowOf(page).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(page, base + "/skip.php");
        assertTrue(alerts.isFinishing());
    }

    @Test
    public void userProfileFollowsTheSignedInState() throws Exception {
        UserProfileActivity profile = AppRun.launch(UserProfileActivity.class, null);
        WebView page = profile.findViewById(R.id.webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        String base = profile.getString(R.string.rate_alert_base_url);
        assertEquals(base + "/profile.php", shadowOf(page).getLastLoadedUrl());

        client.onPageFinished(page, base + "/profile.php");
        assertTrue(Settings.getUserLoginStatus(profile));
        client.onPageFinished(page, base + "/login.php");
        assertFalse(Settings.getUserLoginStatus(profile));
        client.shouldOverrideUrlLoading(page, base + "/skip.php");
        assertTrue(profile.isFinishing());
    }

    @Test
    public void pushMessagesBecomeNotificationsWhoseActionsOpenTheAppAndTokensAreUploaded() throws Exception {
        XeFirebaseMessagingService service = Robolectric.buildService(XeFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("alerts@fcm.googleapis.com")
                .addData("message", "Rate alert: usd/gbp 0.79").addData("url", "/alert/create.php").build());
        Notification alert = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(3, alert.actions.length);

        Intent charts = shadowOf(alert.actions[1].actionIntent).getSavedIntent();
        MainActivity main = AppRun.launch(MainActivity.class, charts);
        assertEquals(R.id.navigation_charts, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        AppRun.runUntil(() -> AppRun.text(main, R.id.to_button).equals("GBP"));
        assertEquals("USD", AppRun.text(main, R.id.from_button));
        assertEquals("GBP", AppRun.text(main, R.id.to_button));

        service.onNewToken("device-token-1");
        AppRun.runUntil(() -> server.getTokens().contains("device-token-1"));
        assertTrue(server.getTokens().contains("device-token-1"));
    }

    @Test
    public void aPushWithoutAlertDataShowsNoNotification() {
        XeFirebaseMessagingService service = Robolectric.buildService(XeFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("alerts@fcm.googleapis.com").build());
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
