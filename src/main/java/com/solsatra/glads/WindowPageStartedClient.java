/*
 * Client for a child window from AndroidChromeClient. On page start it reports the window's
 * creation time and the URL to the owner's OnCreateWindow, then destroys the child WebView so the
 * page never renders there.
 */
package com.solsatra.glads;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WindowPageStartedClient extends WebViewClient
{
    final AndroidChromeClient chromeClient;
    final long startTime;

    WindowPageStartedClient(AndroidChromeClient chromeClient, long startTime)
    {
        this.chromeClient = chromeClient;
        this.startTime = startTime;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        chromeClient.androidWebView.OnCreateWindow(startTime, url);
        view.destroy();
    }
}
