package com.solsatra.glads;

class JavascriptResultDispatcher implements Runnable
{
    final AndroidWebView androidWebView;
    final String resultString;
    final int callbackId;

    JavascriptResultDispatcher(AndroidWebView androidWebView, String resultString, int callbackId)
    {
        this.androidWebView = androidWebView;
        this.resultString = resultString;
        this.callbackId = callbackId;
    }

    public void run()
    {
        String url = String.format("javascript:GLAdsV2.OnJavaScriptEvaluated(eval(\"%s\"), %d);", resultString, callbackId);
        androidWebView.webView.loadUrl(url);
    }
}
