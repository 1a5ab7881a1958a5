/*
 * A WebView subclass that so far only passes its Context to WebView.
 */
package com.elsano.xoomproject;

import android.content.Context;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context) {
        super(context);
    }
}
