/*
 * Loads an HTML string into the owner's WebView as UTF-8 text/html, resolving relative links
 * against baseUrl, with a null history URL.
 */
package com.solsatra.glads;

class DataLoader implements Runnable
{
    final AndroidWebView androidWebView;
    final String baseUrl;
    final String html;

    DataLoader(AndroidWebView androidWebView, String baseUrl, String html)
    {
        this.androidWebView = androidWebView;
        this.baseUrl = baseUrl;
        this.html = html;
    }

    public void run()
    {
        androidWebView.webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }
}
