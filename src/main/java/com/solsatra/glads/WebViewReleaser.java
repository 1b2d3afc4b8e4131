/*
 * Tears the web view down for good: it marks it released, leaves full screen, swaps in default
 * clients so no callbacks reach the owner, blanks the page, then detaches and destroys it.
 */
package com.solsatra.glads;

import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

class WebViewReleaser implements Runnable
{
    final AndroidWebView view;

    WebViewReleaser(AndroidWebView view)
    {
        this.view = view;
    }

    public void run()
    {
        view.isReleased = true;
        view.CloseFullScreen();
        view.webView.setWebViewClient(new WebViewClient());
        view.webView.setWebChromeClient(new WebChromeClient());
        view.webView.loadUrl("about:blank");
        Utils.GetParentView().removeView(view.webView);
        view.webView.destroy();
        // webView is null afterwards, so runnables that use it cannot follow this one.
        view.webView = null;
    }
}
