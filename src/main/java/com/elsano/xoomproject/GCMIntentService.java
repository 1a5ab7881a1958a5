/*
 * Handles GCM callbacks. Each pushed message becomes a notification that opens MainActivity,
 * carrying any "url" extra as "target_url", and briefly wakes the screen. A registration stores
 * the token in Constants.TOKEN and in shared preferences, and posts a TokenEvent only when the
 * token differs from the saved one. Errors are only logged, and unregistration does nothing.
 */
package com.elsano.xoomproject;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GCMIntentService extends GCMBaseIntentService {

    @Override
    protected void onError(Context context, String errorId) {
        Log.e("Registration", "Got an error!");
        Log.e("Registration", context.toString() + errorId);
    }

    @Override
    protected void onMessage(Context context, Intent data) {
        Log.i("onMessage", context.toString() + " " + data.toString());

        Intent i = new Intent(getBaseContext(), MainActivity.class);
        // The activity is started from a service context, so it needs a new task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if(data.hasExtra("url") ){
            String target_url = data.getStringExtra("url");
            i.putExtra("target_url", target_url);
        }

        String message = "";
        if(data.hasExtra("message")) {
            message = data.getStringExtra("message");
        }

        // Request code 0 with FLAG_CANCEL_CURRENT cancels the earlier pending intent, so tapping
        // opens with the latest message's extras.
        PendingIntent pi = PendingIntent.getActivity(GCMIntentService.this, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);

        // Lollipop and later get the dedicated small icon; older versions reuse the launcher icon.
        final int icon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? R.drawable.small_icon: R.mipmap.ic_launcher;
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(GCMIntentService.this)
                        .setAutoCancel(true)
                        .setSmallIcon(icon)
                        .setContentTitle(Constants.NOTIFICATION_TITLE)
                        .setContentText(message)
                        .setContentIntent(pi)
                        .setDefaults(Notification.DEFAULT_SOUND);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setColor(Color.parseColor(Constants.COLOR_NOTI_CIRCLE));
            Bitmap bm = BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher);
            mBuilder.setLargeIcon(bm);
        }

        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Every message reuses the fixed id R.string.app_name, so a new push replaces the shown
        // notification instead of stacking.
        mNotifyMgr.notify(R.string.app_name, mBuilder.getNotification());

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on as the notification arrives, rather than only
        // keeping it on.
        final PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "GCM_PUSH");
        mWakelock.acquire();

        // set the release timer
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                // Cancelling the timer after release ends its background thread.
                mWakelock.release();
                timer.cancel();
            };
        };
        // DELAY_SPLASH is 5, so the lock is held for 5 * 1000 = 5000 ms.
        timer.schedule(task, Constants.DELAY_SPLASH * 1000);
    }

    @Override
    protected void onRegistered(Context context, String token) {

        Log.i("Registration", "Just registered!");
        Log.i("Registration", context.toString() + token);

        Constants.TOKEN = token;

        SharedPreferences prefs = getSharedPreferences("reskyt.custom.app.xoomproject", Context.MODE_PRIVATE);

        // On first registration the saved value is null, equals returns false, and the token is
        // saved and announced; an identical token skips both.
        if(!token.equals(prefs.getString("token", null))) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("token", token);
            editor.commit();
            EventBus.getDefault().post(new TokenEvent());
        }
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
    }
}
