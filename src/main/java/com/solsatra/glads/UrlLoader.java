/*
 * Loads the given URL into the owner's WebView; a javascript: URL runs as script.
 */
package com.solsatra.glads;

class UrlLoader implements Runnable
{
    final AndroidWebView androidWebView;
    final String url;

    UrlLoader(AndroidWebView androidWebView, String url)
    {
        this.androidWebView = androidWebView;
        this.url = url;
    }

    public void run()
    {
        androidWebView.webView.loadUrl(url);
    }
}
