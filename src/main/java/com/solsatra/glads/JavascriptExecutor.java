/*
 * Runs a script in the page by loading it as a javascript: URL, which returns no value to Java.
 */
package com.solsatra.glads;

class JavascriptExecutor implements Runnable
{
    final AndroidWebView androidWebView;
    final String script;

    JavascriptExecutor(AndroidWebView androidWebView, String script)
    {
        this.androidWebView = androidWebView;
        this.script = script;
    }

    public void run()
    {
        androidWebView.webView.loadUrl("javascript:" + script);
    }
}
