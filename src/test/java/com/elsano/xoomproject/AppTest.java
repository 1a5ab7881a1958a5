/*
 * Robolectric tests that run MainActivity and the push services together. They cover the start URL
 * and the bridge, target_url links at launch and on a new intent, GCM messages that post a
 * notification, GCM registration storing its token, and Firebase messages reaching the open
 * WebView. They also check the bridge's status bar colours and the token hash. Services are driven
 * through runGcm and waitFor, which idle the main looper while background work finishes, so queued
 * UI work and main-thread EventBus deliveries have run before each assertion.
 */
package com.elsano.xoomproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceIdReceiver;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startLoadsTheStartPageWithTheBridge() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no target_url extra, the page must come from the app_url resource.
        assertEquals("http://localhost/", shadowOf(activity.mWebView).getLastLoadedUrl());
        assertTrue(activity.mWebView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(activity.mWebView).getJavascriptInterface("Android") instanceof JavaScriptInterfaceBridge);
    }

    @Test
    public void pushedLinkLoadsAtStartAndWhenRunning() {
        var controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("target_url", "http://localhost/1")).setup();
        assertEquals("http://localhost/1", shadowOf(controller.get().mWebView).getLastLoadedUrl());
        // newIntent goes through onNewIntent, so the already running activity loads the second
        // link.
        controller.newIntent(new Intent().putExtra("target_url", "http://localhost/2"));
        assertEquals("http://localhost/2", shadowOf(controller.get().mWebView).getLastLoadedUrl());
    }

    @Test
    public void gcmMessagePostsANotificationThatOpensItsUrl() throws Exception {
        // A RECEIVE action makes the service base class call onMessage.
        runGcm(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Hello").putExtra("url", "http://localhost/3"));
        // The notification is looked up by the id R.string.app_name.
        var notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(R.string.app_name);
        assertEquals("XoomProject", shadowOf(notification).getContentTitle());
        assertEquals("Hello", shadowOf(notification).getContentText());
        // The notification's PendingIntent must carry the message's url as target_url, which
        // MainActivity then loads.
        assertEquals("http://localhost/3", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("target_url"));
    }

    @Test
    public void gcmRegistrationStoresEachNewToken() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first broadcast is the REGISTRATION intent that onCreate's GCMRegistrar.register
        // sent; with no error extra, its registration_id reaches onRegistered.
        runGcm(shadowOf(app).getBroadcastIntents().get(0));
        var prefs = app.getSharedPreferences("reskyt.custom.app.xoomproject", 0);
        String first = prefs.getString("token", "");
        assertEquals(Constants.TOKEN, first);
        // Guards against the first check passing only because both values are empty.
        assertNotEquals("", first);

        // A second registration must overwrite both the static Constants.TOKEN and the stored
        // preference.
        runGcm(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "second"));
        assertEquals("second", Constants.TOKEN);
        assertEquals("second", prefs.getString("token", ""));
    }

    @Test
    public void firebaseMessageLoadsItsUrl() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cleared so that getNextStartedService returns the service the Firebase receiver starts.
        shadowOf(app).clearStartedServices();
        new FirebaseInstanceIdReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE").addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("google.message_id", "m1").putExtra("url", "http://localhost/5"));
        Robolectric.buildService(MyFirebaseMessagingService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Polls because the service hands the URL over asynchronously, and the activity that is
        // already open must load it.
        waitFor(() -> "http://localhost/5".equals(shadowOf(activity.mWebView).getLastLoadedUrl()));
        assertEquals("http://localhost/5", shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void bridgeSetsTheStatusBarColourAndHandsBadColoursBackToTheScript() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        var bridge = (JavaScriptInterfaceBridge) shadowOf(activity.mWebView).getJavascriptInterface("Android");
        bridge.setStatusBarColor("#942192");
        assertEquals(Color.parseColor("#942192"), activity.getWindow().getStatusBarColor());
        bridge.setStatusBarGrey();

        // a bad colour is thrown on the script's thread
        Throwable[] thrown = new Throwable[1];
        // "#94219" has five hex digits, so Color.parseColor throws before anything is posted to
        // the UI thread.
        Thread script = new Thread(() -> bridge.setStatusBarColor("#94219"));
        // The handler captures the exception the thread dies with, which shows it surfaced on the
        // caller's thread.
        script.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
        script.start();
        script.join();
        // Idling runs anything that was posted; the colour must still be grey afterwards, so the
        // bad call posted nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(thrown[0] instanceof IllegalArgumentException);
        assertEquals(Color.parseColor(MainActivity.COLOR_GREY), activity.getWindow().getStatusBarColor());
    }

    // expected: md5sum of "xoomproject-/-call41-/-reskyt-/-app", of "xoomproject-/-café-/-reskyt-/-app"
    @Test
    public void generateTokenIsTheMd5HexOfTheJoinedCall() {
        assertEquals("06c0730bcff90af60c888a854b5bbf5f", SecurityUtils.generateToken(Constants.COMPANY, "call41"));
        // This input has a non-ASCII character, so the expected hash also depends on how
        // generateToken turns text into bytes.
        assertEquals("11b8cd90be1675e7a42e4bbfd6936c3c", SecurityUtils.generateToken(Constants.COMPANY, "café"));
    }

    private void runGcm(Intent intent) throws InterruptedException {
        // The IntentService handles the intent on its worker thread and stops itself once its
        // queue is empty, which is what waitFor polls for.
        var service = Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after 500 tries of 10 ms, about five seconds, without failing; the caller's
        // assertions then report any problem.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Each pass runs tasks the background work posted to the main looper, such as
            // main-thread EventBus deliveries.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
