/*
 * Runs the page's onPause script and then pauses the WebView. isPaused turns repeat calls into
 * no-ops until WebViewResumer runs.
 */
package com.solsatra.glads;

class WebViewPauser implements Runnable
{
    final AndroidWebView view;

    WebViewPauser(AndroidWebView view) { this.view = view; }

    public void run()
    {
        if (!view.isPaused)
        {
            view.webView.loadUrl("javascript:onPause();");
            view.webView.onPause();
            view.isPaused = true;
        }
    }
}
