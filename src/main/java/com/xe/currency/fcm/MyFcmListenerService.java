/*
 * Turns each Firebase data message into a system notification that opens the main activity when
 * tapped. onMessageReceived reads the "message" and "url" payload entries and hands them to
 * sendNotification. That method puts the url into the launch intent as a deep-link extra and posts
 * the notification on the "rate_alerts_default" channel. generateUniqueId supplies both the
 * notification id and the PendingIntent request code.
 */
package com.xe.currency.fcm;

import android.app.Notification;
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

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.xe.currency.R;
import com.xe.currency.activity.XECurrency;

import java.util.Map;

public class MyFcmListenerService extends FirebaseMessagingService {

   @Override
    public void onMessageReceived(RemoteMessage message) {
       String from = message.getFrom();
       Map<String,String>data = message.getData();

       // Both "message" and "url" must be in the payload; a missing key makes get return null, and
       // toString then throws before any notification is shown.
       String msg = data.get("message").toString();
       String url = data.get("url").toString();
        sendNotification(msg, url);
    }

    private void sendNotification(String message, String url)
    {

        Intent intent = new Intent(this, XECurrency.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ratealert_deeplink", url);
        int notificationId = generateUniqueId(); // Make sure this is dynamic to not lose messages here
        // The request code matches the notification id, so each alert gets its own PendingIntent
        // instead of reusing an earlier one; FLAG_ONE_SHOT lets it fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);

        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Bitmap wearBackgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xe_mobile_header_logo_dark);
        // Create a WearableExtender to add functionality for wearables
        NotificationCompat.WearableExtender wearableExtender =
                new NotificationCompat.WearableExtender()
                        .setHintHideIcon(true)
                        .setBackground(wearBackgroundBitmap);

        String channelId = "rate_alerts_default";
        // setDefaults(-1) turns on every default, so sound, vibration and lights follow the device
        // settings.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon(bm)
                .setColor(Color.GRAY)
                .setContentTitle("Example Rates")
                .setContentText(message)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setDefaults(-1)
                .extend(wearableExtender)
                .setContentIntent(pendingIntent);



        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and older versions ignore the builder's channel id.
        // Creating the same channel on later messages keeps settings the user already changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.notification_rate_alerts_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }



        notificationManager.notify(notificationId, notificationBuilder.build());



     }

    // Generates a unique notification id based on the current nano time
    public static synchronized int generateUniqueId()
    {
        String nowTimeStr = String.valueOf(System.nanoTime());
        if (nowTimeStr.length() >= 9) {
            // At most the last nine digits are kept, so the value stays below 1,000,000,000 and
            // fits in an int; for example, 123456789012345 becomes 789012345.
            nowTimeStr = nowTimeStr.substring(nowTimeStr.length() - 9);
        }
        return Integer.valueOf(nowTimeStr);
    }


 }
