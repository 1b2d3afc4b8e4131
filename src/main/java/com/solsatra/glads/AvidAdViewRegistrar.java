/*
 * Registers an ad's WebView with the current AVID session and activity, and does nothing when no
 * session has been started.
 */
package com.solsatra.glads;

import android.webkit.WebView;

class AvidAdViewRegistrar implements Runnable
{
    final AvidSDK sdk;
    final Object adView;

    AvidAdViewRegistrar(AvidSDK sdk, Object adView)
    {
        this.sdk = sdk;
        this.adView = adView;
    }

    public void run()
    {
        if (sdk.avidSession != null)
        {
            // adView must be an AndroidWebView, or this cast throws.
            AndroidWebView webView = (AndroidWebView) adView;
            WebView wv = webView.GetWebView();
            sdk.avidSession.registerAdView(wv, Utils.GetActivity());
        }
    }
}
