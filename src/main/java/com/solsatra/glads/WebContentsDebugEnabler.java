/*
 * Turns on remote debugging of web contents for all WebViews in the app's process.
 */
package com.solsatra.glads;

import android.webkit.WebView;

class WebContentsDebugEnabler implements Runnable
{
    final AndroidAds ads;

    WebContentsDebugEnabler(AndroidAds ads) { this.ads = ads; }

    public void run()
    {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
