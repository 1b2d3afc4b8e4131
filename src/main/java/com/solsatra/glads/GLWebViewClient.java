package com.solsatra.glads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Reports finished and failed pages to the ad web view, and lets a url load only where the ad
 * web view allows it.
 */
class GLWebViewClient extends WebViewClient
{
    final AndroidWebView androidWebView;

    GLWebViewClient(AndroidWebView androidWebView)
    {
        this.androidWebView = androidWebView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Returning true stops the web view from loading the url itself, so a url loads only when
        // ShouldOpenURL allows it.
        return !androidWebView.ShouldOpenURL(url);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        androidWebView.OnFinishLoad();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        // Only the description is passed on; the error code and the failing url are dropped.
        androidWebView.OnFailedLoad(description);
    }
}
