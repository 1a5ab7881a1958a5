/*
 * Receives Firebase messages and does not show a notification itself. It builds an intent for
 * MainActivity and posts it on EventBus inside a NotificationRecievedEvent. Subscribers decide
 * what to do with it.
 */
package com.elsano.xoomproject;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("ELSANO", "From: " + remoteMessage.getFrom());
        if(remoteMessage.getNotification() != null) {
            Log.d("ELSANO", "Notification Message Body: " + remoteMessage.getNotification().getBody());
        }

        Intent i = new Intent(getBaseContext(), MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Extras are attached only when the data payload has "url". The notification title goes to
        // "title", and the data "title" goes to "body".
        if(remoteMessage.getData().get("url") != null ){
            String target_url = remoteMessage.getData().get("url");
            // Data-only messages have no notification part, so the title falls back to null.
            String notitle = remoteMessage.getNotification() != null ? remoteMessage.getNotification().getTitle() : null;
            String datatitle = remoteMessage.getData().get("title");
            i.putExtra("target_url", target_url);
            i.putExtra("title", notitle);
            i.putExtra("body", datatitle);
            Log.d("ELSANO", "Notification Message url: " + target_url);
            Log.d("ELSANO", "Notification Message data title: " + notitle);
            Log.d("ELSANO", "Notification Message data body: " + datatitle);
        }

        if(remoteMessage.getData().get("message") != null) {
            // The message text is only logged and is never put on the intent.
            String message = remoteMessage.getData().get("message");
            Log.d("ELSANO", "Notification Message Body: " + message);
        }

        // The event is posted even without "url", carrying a bare intent.
        EventBus.getDefault().post(new NotificationRecievedEvent(i));
    }
}
