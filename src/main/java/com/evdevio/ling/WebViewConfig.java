/*
 * Enables JavaScript and DOM storage and fits pages to the screen width on load.
 */
package com.evdevio.ling;

import android.webkit.WebSettings;

public class WebViewConfig {

    public static void applySettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
