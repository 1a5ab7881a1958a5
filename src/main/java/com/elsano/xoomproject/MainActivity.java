/*
 * Hosts one WebView with JavaScript on and a bridge exposed to the page as "Android", first
 * loading the launching intent's target_url or else the app_url string. Later links reach
 * loadTarget either as a new intent for the running activity or as a NotificationRecievedEvent
 * posted on EventBus. The status bar setters may run off the UI thread.
 */
package com.elsano.xoomproject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gcm.GCMRegistrar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends Activity {

    public final static String COLOR_GREY = "#9E9E9E";

    protected AdvancedWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWebView = new AdvancedWebView(this);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new JavaScriptInterfaceBridge(this, mWebView), "Android");
        setContentView(mWebView);

        String target_url = getIntent().getStringExtra("target_url");
        // A launch without a target_url extra, such as from the launcher, falls back to the app's
        // start page.
        mWebView.loadUrl(target_url != null ? target_url : getString(R.string.app_url));

        // Paired with unregister in onDestroy; otherwise the default bus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this);
        GCMRegistrar.register(this, Constants.PROJECT_ID);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadTarget(intent);
    }

    /**
     * MAIN mode delivers on the UI thread, which WebView calls need, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationRecieved(NotificationRecievedEvent event) {
        loadTarget(event.intent);
    }

    /**
     * Intents without target_url are ignored, so the current page stays.
     */
    private void loadTarget(Intent intent) {
        if(intent.hasExtra("target_url")) {
            mWebView.loadUrl(intent.getStringExtra("target_url"));
        }
    }

    // parsed on the bridge's thread: a bad colour goes back to the page's script
    public void setStatusBarColor(String color) {
        final int statusBarColor = Color.parseColor(color);

        // Window.setStatusBarColor exists only from Lollipop; older devices skip it, but the
        // colour has still been parsed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must be changed on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    getWindow().setStatusBarColor(statusBarColor);
                }
            });
        }
    }

    public void setStatusBarGrey() {
        setStatusBarColor(COLOR_GREY);
    }
}
