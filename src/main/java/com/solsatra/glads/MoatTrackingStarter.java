/*
 * Replaces any running Moat tracking with a new web ad tracker on the ad's WebView. It stops the
 * old tracker first, then creates the new one, binds it to the current activity and starts it. Any
 * exception during setup is caught, so run returns normally.
 */
package com.solsatra.glads;

import android.webkit.WebView;

import com.moat.analytics.mobile.glft.MoatFactory;

class MoatTrackingStarter implements Runnable
{
    final MoatSDK sdk;
    final Object adView;

    MoatTrackingStarter(MoatSDK sdk, Object adView)
    {
        this.sdk = sdk;
        this.adView = adView;
    }

    public void run()
    {
        sdk.HandleStopTracking();
        AndroidWebView webView = (AndroidWebView) adView;
        WebView wv = webView.GetWebView();
        try
        {
            sdk.tracker = MoatFactory.create().createWebAdTracker(wv);
            sdk.tracker.setActivity(Utils.GetActivity());
            sdk.tracker.startTracking();
        }
        catch (Exception e) {}
    }
}
