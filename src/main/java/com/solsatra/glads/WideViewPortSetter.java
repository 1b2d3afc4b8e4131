/*
 * Sets whether the WebView honors the page's viewport meta tag; false lays the page out at the
 * view's own width.
 */
package com.solsatra.glads;

class WideViewPortSetter implements Runnable
{
    final AndroidWebView view;
    final boolean useWideViewPort;

    WideViewPortSetter(AndroidWebView view, boolean useWideViewPort)
    {
        this.view = view;
        this.useWideViewPort = useWideViewPort;
    }

    public void run()
    {
        view.webView.getSettings().setUseWideViewPort(useWideViewPort);
    }
}
