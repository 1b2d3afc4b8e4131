/*
 * Resumes the WebView before running the page's onResume script, the reverse of WebViewPauser's
 * order. It does nothing unless the view is paused.
 */
package com.solsatra.glads;

class WebViewResumer implements Runnable
{
    final AndroidWebView view;

    WebViewResumer(AndroidWebView view) { this.view = view; }

    public void run()
    {
        if (view.isPaused)
        {
            view.webView.onResume();
            view.webView.loadUrl("javascript:onResume();");
            view.isPaused = false;
        }
    }
}
