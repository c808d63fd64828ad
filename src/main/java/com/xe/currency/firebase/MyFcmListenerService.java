/*
 * Turns each incoming push message into a rate-alert notification with three actions, each
 * reopening the main activity with a different "option" extra. onMessageReceived pulls the message
 * text and link out of the data payload, and showRateAlert parses the two currency codes from that
 * text, builds the intents and their pending intents, ensures the channel exists and posts the
 * notification. A group summary with the fixed id 100 is added on API 23 and up when other
 * notifications are already active. Each alert gets a fresh id from generateNotificationId.
 */
package com.xe.currency.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.xe.currency.R;
import com.xe.currency.activity.XECurrency;

import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getFrom();
        Map data = remoteMessage.getData();
        // The payload must carry both "message" and "url" keys; if either is absent, get returns
        // null and toString throws before any notification is built.
        showRateAlert(data.get("message").toString(), data.get("url").toString());
    }

    /**
     * The three intents built per alert share the deep link, id and codes and differ only in
     * "option", which the main activity reads to choose what to open; CLEAR_TOP reuses an existing
     * instance on top of the stack.
     */
    private Intent buildAlertIntent(String ratealert_deeplink, int notifId, String fromCode, String toCode, String option) {
        Intent i = new Intent(this, XECurrency.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("ratealert_deeplink", ratealert_deeplink);
        i.putExtra("notification", true);
        i.putExtra("option", option);
        i.putExtra("id", notifId);
        i.putExtra("toCode", toCode);
        i.putExtra("fromCode", fromCode);

        return i;
    }

    /**
     * Create and show notification of rate alert
     *
     * @param messageBody alerts message
     */
    private void showRateAlert(String messageBody, String url) {

        int notifId = generateNotificationId();

        // The codes come from fixed positions in the text: for "Alert: usd/eur above 0.9", the
        // part after "/" gives "eur" and the part after ":" skipped by one space gives "usd",
        // uppercased to EUR and USD; text lacking ":" or "/" throws here.
        String toCode = messageBody.split("/")[1].substring(0, 3);
        toCode= toCode.toUpperCase();
        String fromCode = messageBody.split(":")[1].substring(1, 4);
        fromCode=fromCode.toUpperCase();

        Intent intent0 = buildAlertIntent(url, notifId, fromCode, toCode, "rate_alerts");
        Intent intent1 = buildAlertIntent(url, notifId, fromCode, toCode, "charts");
        Intent intent2 = buildAlertIntent(url, notifId, fromCode, toCode, "launch_app");


        //        Create pending intents for main and button actions
        PendingIntent pendingIntent0 = PendingIntent.getActivity(this, notifId + 1, intent0, PendingIntent.FLAG_CANCEL_CURRENT);
        // Request codes notifId+1..+3 keep the three pending intents distinct so they are not
        // merged, and FLAG_CANCEL_CURRENT replaces any older one with the same code.
        PendingIntent pendingIntent1 = PendingIntent.getActivity(this, notifId + 2, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
        PendingIntent pendingIntent2 = PendingIntent.getActivity(this, notifId + 3, intent2, PendingIntent.FLAG_CANCEL_CURRENT);

        Bitmap actionAppIcon = BitmapFactory.decodeResource(getResources(), R.drawable.home_app_icon_round);

        Bitmap rippleImage = BitmapFactory.decodeResource(getResources(),R.drawable.wearable_alert_logo);

        NotificationCompat.WearableExtender wearableExtender  =
                new NotificationCompat.WearableExtender()
                        .setHintHideIcon(true)
                        .setBackground(rippleImage);

//        Set up and show notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "rate_alerts_default")
                .setSmallIcon(R.drawable.notification_bell_icon, 0)
                .setGroup("rate_alerts_group")

                .setLargeIcon(actionAppIcon)

                .setColor(Color.GRAY)
                .setContentTitle((CharSequence) getResources().getString(R.string.app_name))
                .setContentText((CharSequence) messageBody)
                .setPriority(android.app.Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setDefaults(-1)
                .extend(wearableExtender)
                .setChannelId("rate_alerts_default")
                .setContentIntent(pendingIntent0)
                .addAction(0, getResources().getString(R.string.notification_launch_app), pendingIntent2)
                .addAction(0, getResources().getString(R.string.notification_charts), pendingIntent1)
                .addAction(0, getResources().getString(R.string.notification_rate_alerts), pendingIntent0)
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.notification_blue));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

//        for API 26 and greater only
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must match the builder's channel id; creating it again on every message is
            // accepted by the platform.
            NotificationChannel channel = new NotificationChannel("rate_alerts_default", "Rate Alerts", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(getResources().getString(R.string.notification_rate_alerts_channel_description));
            channel.setLightColor(Color.BLUE);
            notificationManager.createNotificationChannel(channel);
        }

        // create the summary notification
        // only if API level is at least M and the first active notification is not the summary
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                notificationManager.getActiveNotifications() != null &&
                notificationManager.getActiveNotifications().length != 0 &&
                notificationManager.getActiveNotifications()[0].getId() != 100) {
            // Needs API 23 for getActiveNotifications; with no active notification the first alert
            // is posted alone, and the summary is skipped when the first active entry is already
            // id 100.
            NotificationCompat.Builder groupNotification = new NotificationCompat.Builder(this, "rate_alerts_default")
                    .setGroup("rate_alerts_group")
                    .setGroupSummary(true)
                    .setContentText((CharSequence) getResources().getString(R.string.app_name))
                    .setSmallIcon(R.drawable.notification_bell_icon)
                    .setLargeIcon(actionAppIcon)
                    .setChannelId("rate_alerts_default")
                    .setAutoCancel(true)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.notification_blue));
            notificationManager.notify(100, groupNotification.build());
        }

        // Posted after the summary so the alert joins the group.
        notificationManager.notify(notifId, notificationBuilder.build());
    }

    /**
     * Keeps only the last nine digits of nanoTime so the value always fits an int: 123456789012345
     * gives "789012345", and leading zeros are dropped on parsing ("000012345" becomes 12345).
     */
    public static synchronized int generateNotificationId() {
        String timestamp = String.valueOf(System.nanoTime());
        if (timestamp.length() >= 9) {
            timestamp = timestamp.substring(timestamp.length() - 9);
        }
        return Integer.valueOf(timestamp);
    }
}
