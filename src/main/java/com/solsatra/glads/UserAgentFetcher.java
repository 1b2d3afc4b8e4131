/*
 * Reads the default user agent from a temporary WebView into AndroidDevice.userAgent, then
 * destroys that WebView.
 */
package com.solsatra.glads;

import android.webkit.WebView;

final class UserAgentFetcher implements Runnable
{
    public void run()
    {
        WebView webView = new WebView(Utils.GetContext());
        AndroidDevice.userAgent = webView.getSettings().getUserAgentString();
        webView.destroy();
    }
}
