/*
 * Receives Firebase Cloud Messaging data messages, turns each rate alert into a notification, and
 * keeps the device token current. onMessageReceived checks the payload and hands it to
 * showRateAlert. showRateAlert pulls two currency codes out of the text and builds three
 * MainActivity intents through buildIntent. It then registers the channel on Android O and later,
 * posts a group summary when one is needed, and finally posts the alert. generateNotificationId
 * supplies the alert id, from which the pending-intent request codes are also derived, and
 * onNewToken stores a refreshed token in both injected stores before uploading it.
 */
package com.xe.currency.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.activity.MainActivity;
import com.xe.currency.util.XECookieManager;
import com.xe.currency.utils.TokenUploader;
import com.xe.shared.utils.BitmapUtils;

import java.util.Map;

import javax.inject.Inject;

public class XeFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Filled by the app component in onCreate; onNewToken writes the token here under
     * fcm_device_token.
     */
    @Inject SharedPreferences preferences;

    @Inject XECookieManager tokenStore;

    /**
     * Injection happens at service creation, so both fields are set before any message or token
     * callback runs.
     */
    @Override
    public void onCreate() {
        ((XeApplication) getApplication()).getAppComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // The data payload must carry both "message" and "url"; a message missing either key, or
        // whose text is not in the expected format, is ignored.
        String message = data.get("message");
        String url = data.get("url");
        if (message == null || url == null) {
            return;
        }
        // ArrayIndexOutOfBoundsException and StringIndexOutOfBoundsException both extend
        // IndexOutOfBoundsException, so a failed split or substring in showRateAlert drops the
        // message without posting anything.
        try {
            showRateAlert(message, url);
        } catch (IndexOutOfBoundsException e) {
            // Text in another format carries no currency codes to show
        }
    }

    /**
     * The three callers differ only in option, which tells MainActivity which view to open;
     * CLEAR_TOP closes the activities above a running MainActivity in the task instead of stacking
     * another copy.
     */
    private Intent buildIntent(String ratealert_deeplink, int id, String fromcode, String tocode, String option) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ratealert_deeplink", ratealert_deeplink);
        intent.putExtra("notification", true);
        intent.putExtra("option", option);
        intent.putExtra("id", id);
        intent.putExtra("toCode", tocode);
        intent.putExtra("fromCode", fromcode);
        return intent;
    }

    private void showRateAlert(String message, String uriString) {
        int id = generateNotificationId();
        // Currency codes are taken from fixed positions in the alert text
        String to = message.split("/")[1].substring(0, 3).toUpperCase();
        // Example: for "Alert: USD/EUR is 0.9" the text after the first "/" begins "EUR", so to is
        // EUR; the text after the first ":" is " USD/EUR is 0.9", and substring(1, 4) skips its
        // leading character to give from = USD.
        String from = message.split(":")[1].substring(1, 4).toUpperCase();
        Intent viewRateAlerts = buildIntent(uriString, id, from, to, "rate_alerts");
        Intent viewCharts = buildIntent(uriString, id, from, to, "charts");
        Intent launchApp = buildIntent(uriString, id, from, to, "launch_app");

        // Each pending intent gets its own request code, id + 1 to id + 3, because PendingIntents
        // differing only in extras count as the same and FLAG_CANCEL_CURRENT would let one replace
        // another; ids stay below 1,000,000,000, so the additions cannot overflow.
        PendingIntent pCharts = PendingIntent.getActivity(this,
                id + 2, viewCharts, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pRateAlerts = PendingIntent.getActivity(this,
                id + 1, viewRateAlerts, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pLaunchApp = PendingIntent.getActivity(this,
                id + 3, launchApp, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Trigger notification
        Bitmap largeImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_top_rate_alert_white);
        Bitmap wearImage = BitmapFactory.decodeResource(getResources(), R.drawable.wearable_alert_logo);
        NotificationCompat.WearableExtender wearBuilder = new NotificationCompat.WearableExtender().setBackground(wearImage);

        // The builder's channel id must match the channel created below; the later setColor call
        // replaces Color.GRAY, and pRateAlerts is both the tap action and the third button.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "rate_alerts_default")
                        .setSmallIcon(R.drawable.ic_top_rate_alert_white, 0)
                        .setGroup("rate_alerts_group")
                        .setLargeIcon(largeImage)
                        .setColor(Color.GRAY)
                        .setContentTitle((CharSequence) getResources().getString(R.string.app_name))
                        .setContentText((CharSequence) message)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setAutoCancel(true)
                        .setShowWhen(true)
                        .setDefaults(-1)
                        .extend(wearBuilder)
                        .setChannelId("rate_alerts_default")
                        .setContentIntent(pRateAlerts)
                        .addAction(0, getResources().getString(R.string.notification_launch_app), pLaunchApp)
                        .addAction(0, getResources().getString(R.string.notification_charts), pCharts)
                        .addAction(0, getResources().getString(R.string.notification_rate_alerts), pRateAlerts)
                        .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification is shown only on an existing channel, so the channel is
        // created before notify; creating it again with the same id is allowed.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (notificationManager != null) {
                CharSequence name = getResources().getString(R.string.notification_rate_alerts_channel_name);
                String description = getResources().getString(R.string.notification_rate_alerts_channel_description);
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel("rate_alerts_default", name, importance);
                channel.setDescription(description);
                channel.setLightColor(Color.BLUE);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // getActiveNotifications needs API 23. A summary with the fixed id 100 is posted for
        // rate_alerts_group when a notification is already active and the first one reported is
        // not that summary.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (notificationManager != null
                    && notificationManager.getActiveNotifications() != null
                    && notificationManager.getActiveNotifications().length != 0
                    &&  notificationManager.getActiveNotifications()[0].getId() != 100) {
                notificationManager.notify(100, new NotificationCompat.Builder(this, "rate_alerts_default")
                        .setGroup("rate_alerts_group")
                        .setGroupSummary(true)
                        .setContentText((CharSequence) getResources().getString(R.string.app_name))
                        .setSmallIcon(R.drawable.ic_top_rate_alert_white)
                        .setLargeIcon(largeImage)
                        .setChannelId("rate_alerts_default")
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)).build());
            }
        }

        if (notificationManager != null) {
            notificationManager.notify(id, builder.build());
        }
    }

    // Uses the last nine digits of System.nanoTime() as the notification id
    public static synchronized int generateNotificationId() {
        String nanoTimeString = String.valueOf(System.nanoTime());
        // Nine digits are at most 999,999,999, below Integer.MAX_VALUE, so parsing cannot
        // overflow. Example: nanoTime 5123456789012 keeps "456789012", and a suffix such as
        // "000001234" parses to 1234.
        return Integer.valueOf(nanoTimeString.length() >= 9 ? nanoTimeString.substring(nanoTimeString.length() - 9) : nanoTimeString);
    }

    @Override
    public void onNewToken(String token) {
        tokenStore.setDeviceToken(token);

        preferences.edit().putString("fcm_device_token", token).apply();

        BitmapUtils.log(3, "SAMPLE_CURRENCY_FIREBASE", "Refreshed token");

        TokenUploader.upload(getApplicationContext(), tokenStore, preferences);
    }
}
