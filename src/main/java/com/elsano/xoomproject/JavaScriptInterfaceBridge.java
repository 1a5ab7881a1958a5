/*
 * Exposes two @JavascriptInterface methods to page JavaScript, each forwarding a status bar colour
 * change to the owning MainActivity.
 */
package com.elsano.xoomproject;

import android.webkit.JavascriptInterface;

public class JavaScriptInterfaceBridge {

    protected MainActivity parentActivity;
    protected AdvancedWebView mWebView;

    public JavaScriptInterfaceBridge(MainActivity _activity, AdvancedWebView _webView) {
        parentActivity = _activity;
        mWebView = _webView;
    }

    @JavascriptInterface
    public void setStatusBarColor(String color) {
        parentActivity.setStatusBarColor(color);
    }

    @JavascriptInterface
    public void setStatusBarGrey() {
        parentActivity.setStatusBarGrey();
    }
}
