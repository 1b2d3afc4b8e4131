package com.solsatra.glads;

import android.webkit.JavascriptInterface;

/**
 * Registered as "GLAdsV2": the page's script reports evaluation results through it.
 */
class WebViewJavaScriptInterface
{
    final AndroidWebView androidWebView;

    WebViewJavaScriptInterface(AndroidWebView androidWebView)
    {
        this.androidWebView = androidWebView;
    }

    /**
     * Without this annotation the page's script cannot call the method. Calls arrive on a web view
     * background thread.
     */
    @JavascriptInterface
    public void OnJavaScriptEvaluated(String result, int resultCallbackId)
    {
        androidWebView.OnJavaScriptEvaluated(result, resultCallbackId);
    }
}
