/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications that open
 * HomeActivity. onMessageReceived reads title, message and image from the data map, replaces a
 * missing message or image with an empty string, and calls sendNotification. That method calls
 * get_ann_cou on the HomeActivity held in Delegate, if there is one, then builds one of four
 * notification layouts, downloading the image when a URL is given. onNewToken stores each
 * refreshed token through SharedPref.
 */
package com.telnetor.sjjanewdesign.Model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telnetor.sjjanewdesign.Activity.HomeActivity;
import com.telnetor.sjjanewdesign.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // handleNow only writes a log line; no other work happens before the notification is
            // built.
            handleNow();

            // The four branches cover message present or absent, crossed with image present or
            // absent. A missing value becomes "" so sendNotification can call isEmpty without a
            // null check. The title is passed as-is and may be null. Example: data {title:
            // "Class", image: <url>} calls sendNotification("Class", "", <url>).
            if (remoteMessage.getData().get("message") != null) {
                if (remoteMessage.getData().get("image") != null) {
                    sendNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), remoteMessage.getData().get("image"));
                } else {
                    sendNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"), "");
                }
            } else {
                if (remoteMessage.getData().get("image") != null) {
                    sendNotification(remoteMessage.getData().get("title"), "", remoteMessage.getData().get("image"));
                } else {
                    sendNotification(remoteMessage.getData().get("title"), "", "");
                }
            }

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // A notification payload is only logged; no notification is built from it here.
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getTitle());
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
        Log.d(TAG, "Refreshed token received");
        // The new token goes to SharedPref.set_token, with this service as the context.
        new SharedPref().set_token(this, s);
    }

    /**
     * Logs that the short-lived task has finished.
     */
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Downloads the image on the calling thread, so a notification with an image waits for this
     * call to finish. Returns null on any exception, such as a malformed URL or a network failure;
     * decodeStream also yields null when the bytes are not a decodable image.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }

    /**
     * Create and show a notification containing the received FCM message.
     *
     * @param messageTitle notification title.
     * @param message      notification text, may be empty.
     * @param image        image URL, may be empty.
     */
    private void sendNotification(String messageTitle, String message, String image) {
        // This runs before any notification work, and it is skipped when no HomeActivity is
        // registered in Delegate.
        if (Delegate.theHomepage != null) {
            Delegate.theHomepage.get_ann_cou();
        }
        Intent intent = new Intent(this, HomeActivity.class);
        // If HomeActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the activities
        // above it instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the PendingIntent fire only once. FLAG_IMMUTABLE is needed when
        // targeting Android 12 or later, where leaving out a mutability flag throws.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The builder and the channel created below both use this one id, so they must stay in
        // step.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder;
        // Four layouts are built here. With no image and no message, the notification shows only
        // the title, with an empty BigTextStyle. With no image but a message, it adds content text
        // and expanded text. With an image, BigPictureStyle shows the downloaded bitmap, plus
        // content text when there is a message.
        if (image.isEmpty()) {
            if (message.isEmpty()) {
                notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_new_noti)
                        .setContentTitle(messageTitle)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message))
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(getBaseContext(), R.color.button_black))
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
            } else {
                notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_new_noti)
                        .setContentTitle(messageTitle)
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message))
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(getBaseContext(), R.color.button_black))
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
            }
        } else {
            if (message.isEmpty()) {
                notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_new_noti)
                        .setContentTitle(messageTitle)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(getBaseContext(), R.color.button_black))
                        .setSound(defaultSoundUri)
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(getBitmapfromUrl(image)))
                        .setContentIntent(pendingIntent);
            } else {
                notificationBuilder = new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_new_noti)
                        .setContentTitle(messageTitle)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(getBaseContext(), R.color.button_black))
                        .setSound(defaultSoundUri)
                        .setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(getBitmapfromUrl(image)))
                        .setContentIntent(pendingIntent);
            }
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // The fixed id 0 means each new notification replaces any previous one still shown, rather
        // than stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }
}
