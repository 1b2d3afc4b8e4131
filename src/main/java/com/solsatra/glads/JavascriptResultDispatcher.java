/*
 * Evaluates a script in the page and passes its value, with callbackId, to
 * GLAdsV2.OnJavaScriptEvaluated. With callbackId 7, for example, the URL ends in ", 7);", so
 * results can be matched to their requests.
 */
package com.solsatra.glads;

class JavascriptResultDispatcher implements Runnable
{
    final AndroidWebView androidWebView;
    final String script;
    final int callbackId;

    JavascriptResultDispatcher(AndroidWebView androidWebView, String script, int callbackId)
    {
        this.androidWebView = androidWebView;
        this.script = script;
        this.callbackId = callbackId;
    }

    public void run()
    {
        String url = String.format("javascript:GLAdsV2.OnJavaScriptEvaluated(eval(\"%s\"), %d);", script, callbackId);
        androidWebView.webView.loadUrl(url);
    }
}
